/*
 * Base for list fragments with pull-to-refresh. initView gives the RecyclerView the subclass's
 * layout manager and adapter, keeps the adapter in a field for subclasses to notify, and makes
 * this fragment the pull listener. dismissLoading also ends both the refresh and the load-more
 * animation.
 */
package com.veltatec.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veltatec.base.listener.OnListItemClickListener;
import com.veltatec.base.mvp.BaseMvpFragment;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.widget.pulltorefresh.OnPullRefreshListener;
import com.veltatec.base.widget.pulltorefresh.PullToRefreshLayout;
import com.veltatec.baselib.R;

/**
 * 可下拉刷新、上拉加载的列表 Fragment：子类给出布局管理器和适配器
 */
public abstract class RefreshListFragment<P extends BasePresenter> extends BaseMvpFragment<P>
        implements OnPullRefreshListener, OnListItemClickListener {

    protected PullToRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_list_layout;
    }

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract RecyclerView.Adapter createAdapter();

    @Override
    protected void initView() {
        // recyclerView and refreshLayout must already be assigned when this runs; this class does
        // not assign them.
        recyclerView.setLayoutManager(getLayoutManager());
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnPullRefreshListener(this);
    }

    public void showEmptyView() {
        // Needs the fragment's view to exist and its layout to contain base_empty_tv.
        getView().findViewById(R.id.base_empty_tv).setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // Both are ended because either gesture may have started the load that just finished.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
