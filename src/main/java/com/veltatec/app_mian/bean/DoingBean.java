/*
 * Models the reply for the home page activity entry: the icon to show and the web page it opens,
 * read only through getters.
 */
package com.veltatec.app_mian.bean;

/**
 * 首页活动入口
 */
public class DoingBean {

    /**
     * code and msg have no getters.
     */
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 活动页地址 */
        private String webViewUrl;
        /** 活动图标 */
        private String icon;

        public String getWebViewUrl() {
            return webViewUrl;
        }

        public String getIcon() {
            return icon;
        }
    }
}
