/*
 * Reply of the version check: code, msg and a data part with the update type, version string, url
 * and description.
 */
package com.veltatec.base.bean;

/**
 * 版本更新信息
 */
public class AppInfo {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 1 强制更新，2 每天提醒一次，3 可跳过该版本 */
        private int type;
        /**
         * Kept as text; nothing here parses or compares it.
         */
        private String version;
        private String url;
        private String describe;

        public int getType() {
            return type;
        }

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
