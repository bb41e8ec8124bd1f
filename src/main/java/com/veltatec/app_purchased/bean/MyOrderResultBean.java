/*
 * Request body for the order list; OrderListFragment fills businessType, page and a page size of
 * 10 and leaves businessStatus unset, meaning all statuses.
 */
package com.veltatec.app_purchased.bean;

/**
 * 订单列表的请求：业务类型、订单状态（空为全部）和分页
 */
public class MyOrderResultBean {

    private String businessType;
    private String businessStatus;
    /** 从 1 开始 */
    private int page;
    private int pageSize;

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
