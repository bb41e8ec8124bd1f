/*
 * Callbacks PullToRefreshLayout fires when a pull is released past its trigger distance.
 */
package com.veltatec.base.widget.pulltorefresh;

/**
 * 下拉刷新、上拉加载的回调
 */
public interface OnPullRefreshListener {

    void onRefresh();

    void onLoadMore();
}
