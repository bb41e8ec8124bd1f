/*
 * Builds the search request body, keyword plus page and page size, all set by the caller before
 * sending.
 */
package com.veltatec.app_home.bean;

/**
 * 搜索的请求
 */
public class SearchPostBean {

    private String keyword;
    /** 从 1 开始 */
    private int page;
    private int pageSize;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
