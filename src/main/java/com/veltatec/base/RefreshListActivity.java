/*
 * Activity base that uses the shared refresh list layout; refreshLayout and recyclerView are
 * declared for subclasses and are not assigned in this class.
 */
package com.veltatec.base;

import androidx.recyclerview.widget.RecyclerView;

import com.veltatec.base.widget.pulltorefresh.PullToRefreshLayout;
import com.veltatec.baselib.R;

/**
 * 可下拉刷新、上拉加载的列表页面
 */
public abstract class RefreshListActivity extends BaseActivity {

    protected PullToRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_list_layout;
    }
}
