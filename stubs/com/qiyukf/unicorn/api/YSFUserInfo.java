/*
 * Stand-in for Qiyu's customer-service user info (the service is not rebuilt).
 */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    /** JSON array of {key, value} pairs. */
    public String data;
}
