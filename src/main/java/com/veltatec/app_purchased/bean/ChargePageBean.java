/*
 * Request body for one page of purchased courses; the caller sets both values before sending.
 */
package com.veltatec.app_purchased.bean;

/**
 * 已购列表的请求：分页
 */
public class ChargePageBean {

    /** 从 1 开始 */
    private int page;
    private int pageSize;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
