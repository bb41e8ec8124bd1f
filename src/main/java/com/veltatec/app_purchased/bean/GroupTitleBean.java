/*
 * Holds a single title string for a group-buy order state. The caller sets it and the list reads
 * it back.
 */
package com.veltatec.app_purchased.bean;

/**
 * 拼团订单的状态标签
 */
public class GroupTitleBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
