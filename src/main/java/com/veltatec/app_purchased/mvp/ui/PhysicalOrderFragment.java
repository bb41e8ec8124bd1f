/*
 * Shows a paged list of orders whose business type is matter, ten per request, through
 * MyOderPresenter. Pull-to-refresh resets to page 1 and empties the list, load-more asks for the
 * next page, and each reply is appended to the one list that the adapter also holds. Tapping an
 * order opens its detail page in a web view.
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
import com.veltatec.base.bean.HorizontalTabTitle;
import com.veltatec.base.utils.ActivityToActivity;

import java.util.ArrayList;
import java.util.List;

public class PhysicalOrderFragment extends RefreshListFragment<MyOderPresenter> implements MyOderContract.View {

    protected HorizontalTabTitle title;
    private int page = 1;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and never
     * reassigned.
     */
    private List<MyOderBean.DataBean.OrderListBean> list = new ArrayList<>();


    @Override
    public void setFragmentData(HorizontalTabTitle title) {
        super.setFragmentData(title);
        this.title = title;
    }

    @Override
    protected void initView() {
        super.initView();
        // Requests the first page once the base view setup has run.
        initData();
    }

    private void initData() {
        MyOrderResultBean myOrderBean = new MyOrderResultBean();
        myOrderBean.setBusinessType("matter");
        myOrderBean.setPage(page);
        // Page size is fixed at 10. For example, page 3 asks for orders 21 to 30 in the server's
        // order.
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
        // Builds the detail path from the tapped order's id. For example, order 5012 opens
        // "/order/5012?type=matter".
        ActivityToActivity.toXRKMMWebView(mContext, "/order/" + list.get(position).getOrderId() + "?type=matter");
    }

    @Override
    protected MyOderPresenter createPresenter() {
        return new MyOderPresenter();
    }

    @Override
    public void onRefresh() {
        page = 1;
        if (list.size() > 0) {
            list.clear();
        }
        // The adapter is told right after the list is cleared, so old rows vanish before the new
        // page arrives.
        adapter.notifyDataSetChanged();
        initData();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request is sent. If a request fails, the next
        // load-more asks for the page after it.
        page++;
        initData();
    }

    @Override
    public void onOrderList(List<MyOderBean.DataBean.OrderListBean> data) {
        list.addAll(data);
        // The empty view appears only when the whole list is still empty after appending, for
        // example when page 1 returns no orders.
        if (list.size() == 0) showEmptyView();
        adapter.notifyDataSetChanged();
    }
}
