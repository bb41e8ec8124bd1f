/*
 * Reply carrying temporary Alibaba Cloud OSS credentials: key id, key secret and security token
 * with their expiration, plus the bucket name and endpoint they are used with.
 */
package com.veltatec.base.bean;

/**
 * 阿里云 OSS 的临时凭证
 */
public class AiliYunbean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        /**
         * Kept as the reply's text and not parsed here.
         */
        private String expiration;
        private String bucketName;
        private String endpoint;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getExpiration() {
            return expiration;
        }

        public String getBucketName() {
            return bucketName;
        }

        public String getEndpoint() {
            return endpoint;
        }
    }
}
