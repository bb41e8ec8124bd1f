/*
 * Request body for lesson and channel calls; DetailsFragment sets only topicId, so the other
 * fields keep their default 0.
 */
package com.veltatec.app_purchased.bean;

/**
 * 栏目接口的请求：栏目 id、课节 id 和分页
 */
public class ReqChannelBean {

    private long channelId;
    private long topicId;
    private int page;
    private int pageSize;

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
