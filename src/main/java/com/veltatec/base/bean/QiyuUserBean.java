/*
 * One key and value item of user info for Qiyu customer service, filled through its two setters.
 */
package com.veltatec.base.bean;

/**
 * 七鱼客服的用户信息项
 */
public class QiyuUserBean {

    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
