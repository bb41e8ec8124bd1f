/*
 * Request body for a page of a mall column, filtered by business type; the caller sets every
 * value.
 */
package com.veltatec.app_purchased.bean;

/**
 * 商城栏目的请求：业务类型和分页
 */
public class KMallRequestBean {

    private String businessType;
    /** 从 1 开始 */
    private int page;
    private int pageSize;

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
