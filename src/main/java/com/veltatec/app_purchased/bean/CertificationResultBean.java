/*
 * Models the real-name verification result reply: a reply code plus a handling status string
 * compared against the two documented values.
 */
package com.veltatec.app_purchased.bean;

/**
 * 实名认证结果（/app/user/certifyResult 的回复）
 */
public class CertificationResultBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** processing：审核中；processed：已处理 */
        private String handleStatus;

        public String getHandleStatus() {
            // This is a raw string; values other than the two listed are not mapped here.
            return handleStatus;
        }
    }
}
