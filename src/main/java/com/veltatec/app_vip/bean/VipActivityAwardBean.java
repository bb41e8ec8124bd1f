/*
 * Reply wrapper whose data part carries a list of notice strings and one mainUrl; unlike most
 * replies here it has no code field.
 */
package com.veltatec.app_vip.bean;

import java.util.List;

/**
 * 会员页的获奖播报：轮播的文字和点击打开的活动页
 */
public class VipActivityAwardBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> notifyList;
        private String mainUrl;

        public List<String> getNotifyList() {
            return notifyList;
        }

        public String getMainUrl() {
            return mainUrl;
        }
    }
}
