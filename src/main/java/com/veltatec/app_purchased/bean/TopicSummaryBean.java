/*
 * Reply of the lesson summary request; DetailsFragment treats code 0 as success and shows data's
 * name and summary, and for any other code it shows msg in a toast.
 */
package com.veltatec.app_purchased.bean;

/**
 * 课节简介（/app/channel/topic/summary）
 */
public class TopicSummaryBean {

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
        private String name;
        private String summary;

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }
    }
}
