/*
 * Lists one kind of order in pages of 10 under pull-to-refresh. A subclass passes the businessType
 * in its constructor; initView and each refresh or load-more build a request from businessType and
 * page and hand it to the presenter. Results come back through onOrderList and are appended to
 * list, which the adapter shares. Refresh resets page to 1 and clears list first, load-more only
 * advances page, and tapping a row opens that order's web page.
 */
package com.veltatec.app_purchased.mvp.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatec.app_purchased.R;
import com.veltatec.app_purchased.adapter.GroupOrderAdapter;
import com.veltatec.app_purchased.bean.MyOderBean;
import com.veltatec.app_purchased.bean.MyOrderResultBean;
import com.veltatec.app_purchased.mvp.contrat.MyOderContract;
import com.veltatec.app_purchased.mvp.presenter.MyOderPresenter;
import com.veltatec.base.RefreshListFragment;
import com.veltatec.base.utils.ActivityToActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 按 businessType 分页（每页 10 条）列出订单的标签页，点击打开订单网页
 */
public abstract class OrderListFragment extends RefreshListFragment<MyOderPresenter> implements MyOderContract.View {

    private final String businessType;
    /**
     * Page number starting at 1, as MyOrderResultBean expects.
     */
    private int page = 1;
    /**
     * The same object is handed to the adapter in createAdapter, so it is only cleared and
     * appended to here, not reassigned.
     */
    private List<MyOderBean.DataBean.OrderListBean> list = new ArrayList<>();

    protected OrderListFragment(String businessType) {
        this.businessType = businessType;
    }

    @Override
    protected void initView() {
        // super.initView creates the adapter that onOrderList notifies, so the first request is
        // sent only after it.
        super.initView();
        initData();
    }

    /**
     * 订单 网络请求
     */
    private void initData() {
        MyOrderResultBean myOrderBean = new MyOrderResultBean();
        myOrderBean.setBusinessType(businessType);
        myOrderBean.setPage(page);
        myOrderBean.setPageSize(10);
        presenter.getOrderList(myOrderBean);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new GroupOrderAdapter(mContext, list, R.layout.purchased_order_item_layout, this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // An orderId A1 on the channel tab opens /order/A1?type=channel.
        ActivityToActivity.toXRKMMWebView(mContext, "/order/" + list.get(position).getOrderId() + "?type=" + businessType);
    }

    @Override
    protected MyOderPresenter createPresenter() {
        return new MyOderPresenter();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Clearing and notifying before the request keeps the new page 1 from being appended after
        // stale rows.
        list.clear();
        adapter.notifyDataSetChanged();
        initData();
    }

    @Override
    public void onLoadMore() {
        // There is no last-page check here; a page that comes back empty adds no rows.
        page++;
        initData();
    }

    @Override
    public void onOrderList(List<MyOderBean.DataBean.OrderListBean> data) {
        list.addAll(data);
        // The empty view appears only when the list is still empty after appending, such as when
        // page 1 returns nothing; an empty later page leaves existing rows shown.
        if (list.size() == 0) showEmptyView();
        adapter.notifyDataSetChanged();
    }
}
