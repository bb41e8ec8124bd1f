/*
 * Models one page of a column's lessons: a reply code and a list of lessons, each with an id, a
 * name, its order number and an optional cover.
 */
package com.veltatec.app_purchased.bean;

import java.util.List;

/**
 * 栏目的课节列表（/app/channel/topicList），一页一页地取
 */
public class ChannelTopicListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One lesson; the id is what opens it.
     */
    public static class DataBean {
        private long id;
        private String name;
        /**
         * 第几节
         */
        private int sortNum;
        /**
         * 音频课的封面
         */
        private String headImage;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * The lesson's number within the column, as sent by the service; the list is not re-sorted
         * by it here.
         */
        public int getSortNum() {
            return sortNum;
        }

        public String getHeadImage() {
            return headImage;
        }
    }
}
