/*
 * Models the column detail reply: a reply code and a data object with the column's name and its
 * tags, read only through getters.
 */
package com.veltatec.app_purchased.bean;

import java.util.List;

/**
 * 栏目详情（/app/channel/info）：名称和标签
 */
public class ChannelInfoBean {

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
        private List<LabelProfileListBean> labelProfileList;

        public String getName() {
            return name;
        }

        public List<LabelProfileListBean> getLabelProfileList() {
            return labelProfileList;
        }

        /**
         * Each tag exposes just its content text.
         */
        public static class LabelProfileListBean {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
