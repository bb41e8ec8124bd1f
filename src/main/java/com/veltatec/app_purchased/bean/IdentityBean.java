/*
 * Models the ID card recognition reply: a reply code plus the recognized name, number and validity
 * period.
 */
package com.veltatec.app_purchased.bean;

/**
 * 身份证识别结果（/app/user/certifyAnalyse 的回复）
 */
public class IdentityBean {

    /**
     * The code is returned raw; callers decide which values mean success.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String idCardNum;
        /** 有效期，如 2016.03.01-2036.03.01 */
        private String idCardValidDate;

        public String getName() {
            return name;
        }

        public String getIdCardNum() {
            return idCardNum;
        }

        public String getIdCardValidDate() {
            return idCardValidDate;
        }
    }
}
