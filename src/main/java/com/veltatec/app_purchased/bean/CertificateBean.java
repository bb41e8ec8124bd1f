/*
 * Models the certificate reply, read only through getters: the identity picks the background, and
 * the user's name, avatar, text and issue time are laid over it.
 */
package com.veltatec.app_purchased.bean;

/**
 * 用户证书（/app/user/getUserCertificate 的回复）
 */
public class CertificateBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 身份：M 或 V，决定证书底图 */
        private String identity;
        private String headImage;
        private String userName;
        /** 证书正文 */
        private String content;
        /** 颁发时间（毫秒） */
        private long dateTime;

        public String getIdentity() {
            return identity;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }

        /**
         * Issue time as a millisecond timestamp, so it can be formatted with java.util.Date
         * directly.
         */
        public long getDateTime() {
            return dateTime;
        }
    }
}
