/*
 * Screen listing coin-shop items fetched in pages of ten with businessType "coin_shop", with
 * balance figures read from the launching intent. Every onResume calls onRefresh, which clears the
 * list and asks for page 1, and onLoadMore asks for the next page. Each response is appended in
 * columnInfoList to the list the adapter shows, and dismissLoading ends both pull gestures. Three
 * header areas open a web page, the exchange-order tab of MyOrderActivity, or a notice page.
 */
package com.veltatec.app_purchased.mvp.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltatec.app_purchased.R;
import com.veltatec.app_purchased.R2;
import com.veltatec.app_purchased.adapter.PurchasedKmallAdapter;
import com.veltatec.app_purchased.bean.KMallBean;
import com.veltatec.app_purchased.bean.KMallRequestBean;
import com.veltatec.app_purchased.mvp.contrat.KMallContract;
import com.veltatec.app_purchased.mvp.presenter.KMallPresenter;
import com.veltatec.base.ActionBarActivity;
import com.veltatec.base.listener.OnListItemClickListener;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.utils.PxUtils;
import com.veltatec.base.utils.SpaceItemDecoration;
import com.veltatec.base.utils.UserInfoUtils;
import com.veltatec.base.widget.pulltorefresh.OnPullRefreshListener;
import com.veltatec.base.widget.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered route path; other screens open this one through ARouter by this string.
 */
@Route(path = "/purchased/shop/KMallActivity")
public class KMallActivity extends ActionBarActivity<KMallPresenter> implements KMallContract.View, OnPullRefreshListener, View.OnClickListener, OnListItemClickListener {

    @BindView(R2.id.kmall_rc_list)
    RecyclerView mKMallRc;
    @BindView(R2.id.putchased_ptrl)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R2.id.putchase_surplus_tv)
    TextView mSurplusTv;
    @BindView(R2.id.putcased_soon_tv)
    TextView mSoonTv;
    /**
     * Built once in initView over dataBeanList; clearing and appending change that same list, so
     * no new adapter is needed.
     */
    private PurchasedKmallAdapter kMallAdapter;
    private List<KMallBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * One-based page shared by refresh and load-more: onRefresh sets it to 1, and onLoadMore adds
     * one before each request.
     */
    private int page = 1;

    /**
     * Rows are appended, never replaced; onRefresh empties the list beforehand, so each response
     * adds one page below what is shown.
     */
    @Override
    public void columnInfoList(List<KMallBean.DataBean> list) {
        dataBeanList.addAll(list);
        kMallAdapter.notifyDataSetHasChanged();
    }

    @Override
    protected KMallPresenter createPresenter() {
        return new KMallPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.putchase_kmall_layout;
    }

    @Override
    protected void initView() {
        // 读取传入的余额及即将到期数
        Intent intent = getIntent();
        // Missing extras read as 0; each count is shown with a "k" in front, so a balance of 120
        // reads "k120".
        int beBalance = intent.getIntExtra("beBalance", 0);
        int balance = intent.getIntExtra("balance", 0);
        mSurplusTv.setText("k" + balance);
        mSoonTv.setText("k" + beBalance);
        pullToRefreshLayout.setOnPullRefreshListener(this);
        setTitleText("葵花籽商城");
        setBackground("#FFC51B");
        kMallAdapter = new PurchasedKmallAdapter(mContext, dataBeanList, R.layout.purchased_kmall_item_layout, this);
        mKMallRc.setLayoutManager(new LinearLayoutManager(mContext));
        mKMallRc.addItemDecoration(new SpaceItemDecoration(2, PxUtils.dp2px(15.0f)));
        mKMallRc.setNestedScrollingEnabled(false);
        mKMallRc.setAdapter(kMallAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login screen is opened when no user is logged in, but the refresh below runs either
        // way.
        if (!UserInfoUtils.isLogged()) {
            ActivityToActivity.toActivity("/login/LoginActivity");
        }
        // Refreshing on every resume reloads page 1 whenever the user comes back from another
        // screen.
        onRefresh();
    }

    @OnClick({R2.id.putchase_kmall_detail_rl, R2.id.putchase_kmall_exchange_rl, R2.id.putchase_kmall_ll})
    public void OnClick(View view) {
        // Ids come from the three areas named in @OnClick; the exchange branch sends "兑换订单" as the
        // exchange extra, which MyOrderActivity matches to select its fourth tab.
        if (view.getId() == R.id.putchase_kmall_detail_rl) {
            // 明细使用h5跳转
            ActivityToActivity.toXRKMMWebView(mContext, "/wallet/k");
        } else if (view.getId() == R.id.putchase_kmall_exchange_rl) {
            // 兑换订单使用arouter方式跳转  MyOrderActivity
            // 通过 exchange 参数指定 MyOrderActivity 显示哪一个fragment
            ARouter.getInstance().build("/purchased/MyOrderActivity").withString("exchange", "兑换订单").navigation();
        } else if (view.getId() == R.id.putchase_kmall_ll) {
            // 使用H5跳转
            ActivityToActivity.toWebView(mContext, "https://m.mall-site.example/notice/1000000080510104");
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * Clears the list and requests the first page.
     */
    @Override
    public void onRefresh() {
        page = 1;
        if (dataBeanList != null || dataBeanList.size() > 0) {
            dataBeanList.clear();
        }
        // Same request as onLoadMore apart from the page, which is 1 here.
        KMallRequestBean kMallRequestBean = new KMallRequestBean();
        kMallRequestBean.setBusinessType("coin_shop");
        kMallRequestBean.setPageSize(10);
        kMallRequestBean.setPage(page);
        presenter.getColumnInfoList(kMallRequestBean);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // Both are finished since a response may follow either a refresh or a load-more.
        pullToRefreshLayout.finishRefresh();
        pullToRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request: after a refresh at page 1, the first load-more asks for
        // page 2.
        page++;
        KMallRequestBean kMallRequestBean = new KMallRequestBean();
        kMallRequestBean.setBusinessType("coin_shop");
        kMallRequestBean.setPageSize(10);
        kMallRequestBean.setPage(page);
        presenter.getColumnInfoList(kMallRequestBean);
    }

    @Override
    public void onClick(View v) {
        // Only passes the view to VdsAgent; the header areas are handled by OnClick through the
        // generated binding.
        VdsAgent.onClick(this, v);
    }
}
