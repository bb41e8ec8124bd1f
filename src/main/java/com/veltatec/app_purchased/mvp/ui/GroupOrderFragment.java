/*
 * Lists group orders in one RecyclerView under four tabs built at runtime. Each tab is tied to a
 * status code sent as businessStatus, with businessType "group" and ten rows a page. A tab click
 * calls titleBg to restyle the tabs and install an adapter over that tab's list, then requests
 * page 1 only if that list is empty. Pull-to-refresh reloads the selected tab from page 1, and
 * load-more asks for its next page. Each request's status code is queued in loadData, read in
 * onOrderList to pick the list the rows join, and removed in dismissLoading.
 */
package com.veltatec.app_purchased.mvp.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltatec.app_purchased.R;
import com.veltatec.app_purchased.R2;
import com.veltatec.app_purchased.adapter.GroupOrderAdapter;
import com.veltatec.app_purchased.bean.GroupTitleBean;
import com.veltatec.app_purchased.bean.MyOderBean;
import com.veltatec.app_purchased.bean.MyOrderResultBean;
import com.veltatec.app_purchased.mvp.contrat.MyOderContract;
import com.veltatec.app_purchased.mvp.presenter.MyOderPresenter;
import com.veltatec.base.bean.HorizontalTabTitle;
import com.veltatec.base.listener.OnListItemClickListener;
import com.veltatec.base.mvp.BaseMvpFragment;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.utils.PxUtils;
import com.veltatec.base.widget.pulltorefresh.OnPullRefreshListener;
import com.veltatec.base.widget.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Order list for group orders with four status tabs. Each tab keeps its own cached list, but all
 * tabs share one page counter and one "type" field; opening a tab puts the counter back to that
 * tab's last page.
 */
public class GroupOrderFragment extends BaseMvpFragment<MyOderPresenter> implements OnPullRefreshListener,
        OnListItemClickListener, MyOderContract.View, View.OnClickListener {


    /**
     * Row of tab views that initView fills at runtime; titleBg finds each tab's text by its
     * position in this row.
     */
    @BindView(R2.id.group_list_ll)
    LinearLayout mGroupLl;
    /**
     * Tab labels; a tab's index in this array becomes its view id, and onClick and titleBg map ids
     * 0 to 3 to the status codes and lists in the order declared below.
     */
    private String[] titles = {"全部", "拼团中", "拼团失败", "已完成"};
    private List<GroupTitleBean> titleBeans = new ArrayList<>();
    /**
     * One adapter per tab, each replaced by titleBg whenever its tab is selected; onOrderList
     * notifies the one matching the request's status, so a tab's adapter must exist before its
     * rows arrive.
     */
    private GroupOrderAdapter mAllAdapter, mProcessingAdapter, mFailureAdapter, mCompletedAdapter;
    @BindView(R2.id.group_list_rc)
    RecyclerView mGroupListRc;
    @BindView(R2.id.purchased_pull_rfl)
    PullToRefreshLayout pullToRefreshLayout;
    /**
     * Row caches, one per tab; they stay filled across tab switches and are emptied only by
     * onRefresh while their tab is selected.
     */
    private List<MyOderBean.DataBean.OrderListBean> mAlllist = new ArrayList<>();
    private List<MyOderBean.DataBean.OrderListBean> mProcessinglist = new ArrayList<>();
    private List<MyOderBean.DataBean.OrderListBean> mFailurelist = new ArrayList<>();
    private List<MyOderBean.DataBean.OrderListBean> mCompletedList = new ArrayList<>();
    /**
     * One-based page number shared by every tab. It goes back to 1 on refresh, and to the last page
     * a tab holds when that tab is opened.
     */
    private int page = 1;
    /**
     * Business status of each request in flight, oldest first, so each response reaches the list
     * of the tab it was asked for.
     */
    private LinkedList<String> requested = new LinkedList<>();
    /**
     * Status code of the selected tab; it starts equal to ALLLIST, so refresh, load-more and item
     * clicks act on tab 0 until another tab is clicked.
     */
    private String type = "";

    /**
     * Status codes sent as businessStatus, in tab order; type and each queued request hold one of
     * these values.
     */
    private String ALLLIST = "";
    private String PROCESSINGLIST = "W";
    private String FAILURELIST = "GT";
    private String COMPLETEDLIST = "Y";
    protected HorizontalTabTitle title;

    @Override
    public void setFragmentData(HorizontalTabTitle title) {
        super.setFragmentData(title);
        this.title = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.purchased_group_order_layout;
    }

    @Override
    protected void initView() {
        // The listener is set and initData runs before the tabs are built because the loop needs
        // titleBeans filled; titleBg(0) at the end selects tab 0 and creates mAllAdapter, which
        // onOrderList notifies when tab 0's rows arrive.
        pullToRefreshLayout.setOnPullRefreshListener(this);
        initData();
        for (int i = 0; i < titleBeans.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Weight 1 on every tab splits the row's width evenly among the four.
            params.weight =1.0f;
            RelativeLayout title = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PxUtils.dp2px(70.0f),PxUtils.dp2px(25.0f));
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout rl = new RelativeLayout(mContext);
            // The 70x25dp box is centred in the tab.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
            textParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
            TextView titleText = new TextView(mContext);
            titleText.setText(titleBeans.get(i).getTitle());

            // The tab index doubles as the view id that onClick switches on.
            title.setId(i);
            title.setOnClickListener(this);

            // Nesting is tab, then box, then text; titleBg walks it with getChildAt(0) twice.
            rl.addView(titleText,textParams);
            title.addView(rl,layoutParams);
            mGroupLl.addView(title,params);
        }
        // 设置默认第一个
        titleBg(0);
    }

    private void initData() {
        presenter.start();

        // titleBeans is filled here, before initView's loop reads it; the request that follows
        // uses page 1 and the same code as ALLLIST, matching the default tab.
        for (String title : titles) {
            GroupTitleBean titleBean = new GroupTitleBean();
            titleBean.setTitle(title);
            titleBeans.add(titleBean);
        }
        // 请求的网络数据
        loadData("");
    }

    @Override
    protected MyOderPresenter createPresenter() {
        return new MyOderPresenter();
    }

    @Override
    public void onRefresh() {
        // Only the selected tab restarts: page goes to 1 and its list alone is cleared, while
        // other tabs keep their rows.
        page = 1;
        if (ALLLIST.equals(type)) {
            mAlllist.clear();
        }
        if (PROCESSINGLIST.equals(type)) {
            mProcessinglist.clear();
        }
        if (FAILURELIST.equals(type)) {
            mFailurelist.clear();
        }
        if (COMPLETEDLIST.equals(type)) {
            mCompletedList.clear();
        }
        // The current adapter wraps the cleared list, so notifying it empties the screen before
        // the first page returns.
        mGroupListRc.getAdapter().notifyDataSetChanged();
        loadData(type);
    }

    @Override
    public void onLoadMore() {
        // Page is shared, so load-more continues from the page set when this tab was opened or
        // refreshed; a tab holding 20 rows has page 2, and this asks for page 3.
        page++;
        loadData(type);
    }

    @Override
    public void onClick(View v) {
        // Tab ids 0 to 3 come from setId in initView. Each branch restyles and swaps the adapter
        // first, so the page formula at the end counts the chosen tab's rows: 25 cached rows give
        // (25 + 9) / 10 = 3, and an empty list gives 0 and so page 1, which also matches a request
        // just sent.
        VdsAgent.onClick(this, v);
        // 点击事件  type记录点击的是哪个标签  对应列表为空时才去请求网络数据
        if (v.getId() == 0) {
            titleBg(v.getId());
            type = ALLLIST;
            if (mAlllist.size() == 0) {
                page = 1;
                loadData(ALLLIST);
            }
        }
        if (v.getId() == 1) {
            titleBg(v.getId());
            type = PROCESSINGLIST;
            if (mProcessinglist.size() == 0) {
                page = 1;
                loadData(PROCESSINGLIST);
            }
        }
        if (v.getId() == 2) {
            titleBg(v.getId());
            type = FAILURELIST;
            if (mFailurelist.size() == 0) {
                page = 1;
                loadData(FAILURELIST);
            }
        }
        if (v.getId() == 3) {
            titleBg(v.getId());
            type = COMPLETEDLIST;
            if (mCompletedList.size() == 0) {
                page = 1;
                loadData(COMPLETEDLIST);
            }
        }
        // The shown tab goes on from the last page it holds (its rows, ten a page).
        page = Math.max(1, (mGroupListRc.getAdapter().getItemCount() + 9) / 10);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // Every request ends here, answered or not.
        requested.poll();
        // Both finish calls run because either gesture may have started the request.
        pullToRefreshLayout.finishRefresh();
        pullToRefreshLayout.finishLoadMore();
    }

    private void loadData(String businessStatus) {
        // 拼团订单 网络请求  type =  "group" 固定的值
        MyOrderResultBean resultBean = new MyOrderResultBean();
        // businessStatus 由当前选中的标签决定
        resultBean.setBusinessStatus(businessStatus);
        resultBean.setBusinessType("group");
        // Callers set page first; onRefresh, onLoadMore and onClick each adjust it before calling
        // here.
        resultBean.setPage(page);
        // Ten rows a page, the same divisor onClick uses to work out a tab's last page.
        resultBean.setPageSize(10);
        // Queued before the request goes out, one entry per request, so onOrderList can read it
        // and dismissLoading can remove it.
        requested.add(businessStatus);
        presenter.getOrderList(resultBean);
    }

    /**
     * Highlights the selected tab and greys the rest, then installs a fresh adapter over that tab's own
     * list, so cached rows show without a request.
     */
    private void titleBg(int selected) {
        // Every tab is restyled on each call, so the previously selected one is reset without
        // tracking it.
        for (int a = 0; a < titleBeans.size(); a++) {
            if (a == selected) {
                // Walks the nesting built in initView, tab then box then text; changing that
                // layout breaks these casts.
                RelativeLayout rl = (RelativeLayout) mGroupLl.getChildAt(selected);
                RelativeLayout relativeLayout = (RelativeLayout) rl.getChildAt(0);
                relativeLayout.setBackgroundResource(R.drawable.group_title_item_bg);
                TextView textView = (TextView) relativeLayout.getChildAt(0);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(Color.parseColor("#000000"));
            } else {
                RelativeLayout rl = (RelativeLayout) mGroupLl.getChildAt(a);
                RelativeLayout relativeLayout = (RelativeLayout) rl.getChildAt(0);
                relativeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                TextView textView = (TextView) relativeLayout.getChildAt(0);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextColor(Color.parseColor("#999999"));
            }
        }
        // 设置不同的adapter 显示数据
        if (selected == 0) {
            // A new adapter and layout manager are installed each time, over the same list object
            // the fragment keeps, so rows cached earlier appear at once.
            mAllAdapter = new GroupOrderAdapter(mContext, mAlllist, R.layout.purchased_order_item_layout, this);
            mGroupListRc.setLayoutManager(new LinearLayoutManager(mContext));
            mGroupListRc.setAdapter(mAllAdapter);
        }
        if (selected == 1) {
            mProcessingAdapter = new GroupOrderAdapter(mContext, mProcessinglist, R.layout.purchased_order_item_layout, this);
            mGroupListRc.setLayoutManager(new LinearLayoutManager(mContext));
            mGroupListRc.setAdapter(mProcessingAdapter);
        }
        if (selected == 2) {
            mFailureAdapter = new GroupOrderAdapter(mContext, mFailurelist, R.layout.purchased_order_item_layout, this);
            mGroupListRc.setLayoutManager(new LinearLayoutManager(mContext));
            mGroupListRc.setAdapter(mFailureAdapter);
        }
        if (selected == 3) {
            mCompletedAdapter = new GroupOrderAdapter(mContext, mCompletedList, R.layout.purchased_order_item_layout, this);
            mGroupListRc.setLayoutManager(new LinearLayoutManager(mContext));
            mGroupListRc.setAdapter(mCompletedAdapter);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // 拼团订单跳转需要使用到的数据 为当前列表中的orderID
        if (ALLLIST.equals(type)) {
            // type is the selected tab, and position indexes into that tab's list, the one its
            // adapter shows; the order id goes into the path opened in the web view.
            ActivityToActivity.toXRKMMWebView(mContext, "/order/" + mAlllist.get(position).getOrderId() + "?type=channel");
        }
        if (PROCESSINGLIST.equals(type)) {
            ActivityToActivity.toXRKMMWebView(mContext, "/order/" + mProcessinglist.get(position).getOrderId() + "?type=channel");
        }
        if (FAILURELIST.equals(type)) {
            ActivityToActivity.toXRKMMWebView(mContext, "/order/" + mFailurelist.get(position).getOrderId() + "?type=channel");
        }
        if (COMPLETEDLIST.equals(type)) {
            ActivityToActivity.toXRKMMWebView(mContext, "/order/" + mCompletedList.get(position).getOrderId() + "?type=channel");
        }
    }

    /**
     * Rows are appended to the list of the tab the request was sent for, whichever tab is selected
     * when the response arrives. Refresh and tab switching clear lists beforehand, so this method
     * never clears them.
     */
    @Override
    public void onOrderList(List<MyOderBean.DataBean.OrderListBean> list) {
        // 判断type 属性 把list加到不同type 的集合里面  presenter 请求到的数据 交给view层处理 在view层做操作
        if (ALLLIST.equals(requested.peek())) {
            // The queue head is only read here and dismissLoading removes it, so rows land in the
            // list of the oldest open request; with an empty queue no status matches and the rows
            // are dropped.
            mAlllist.addAll(list);
            mAllAdapter.notifyDataSetChanged();
        }
        if (PROCESSINGLIST.equals(requested.peek())) {
            mProcessinglist.addAll(list);
            mProcessingAdapter.notifyDataSetChanged();
        }
        if (FAILURELIST.equals(requested.peek())) {
            mFailurelist.addAll(list);
            mFailureAdapter.notifyDataSetChanged();
        }
        if (COMPLETEDLIST.equals(requested.peek())) {
            mCompletedList.addAll(list);
            mCompletedAdapter.notifyDataSetChanged();
        }
    }
}
