/*
 * Shows a paged list of one column's courses, opened with "id" and "title" extras, the way
 * HomeFragment's title click opens it. initView sets up the list and runs a refresh, which resets
 * the page to 1 and clears the adapter and the list; load-more asks for the current page. Each
 * request posts one course request to "/app/index/getColumnCourse". The callback then appends
 * courses, advances the page, and marks the end or the empty state. No presenter is used: the
 * activity calls HttpUtils directly and handles the reply itself.
 */
package com.veltatec.app_home.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veltatec.app_home.R;
import com.veltatec.app_home.R2;
import com.veltatec.app_home.adapter.HomeColumnMoreAdapter;
import com.veltatec.app_home.bean.ColumnCourseBean;
import com.veltatec.app_home.bean.ResultColumnCourseBean;
import com.veltatec.base.ActionBarActivity;
import com.veltatec.base.listener.OnListItemClickListener;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.net.callback.OnResultCallBack;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.utils.PxUtils;
import com.veltatec.base.utils.SpaceItemDecoration;
import com.veltatec.base.utils.ToastUtils;
import com.veltatec.base.widget.pulltorefresh.OnPullRefreshListener;
import com.veltatec.base.widget.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 展示栏目课 的列表 页
 */
@Route(path = "/home/columnmore")
public class ColumnMoreActivity extends ActionBarActivity implements OnListItemClickListener , OnPullRefreshListener {

    private String columnId;
    private HomeColumnMoreAdapter homeColumnMoreAdapter;
    /**
     * Next page to request. It starts at 1, is reset by onRefresh, and advances only after a reply
     * with status 0.
     */
    private int page = 1;
    @BindView(R2.id.home_columu_more_rc)
    RecyclerView mColumnMoreRc;
    @BindView(R2.id.home_column_more_ptrl_list)
    PullToRefreshLayout pullToRefreshLayout;
    /**
     * Backing list shared with the adapter. The callback appends to it and onItemClick reads it by
     * position.
     */
    private List<ColumnCourseBean.DataBean.CourseListBeanX.CourseListBean> courseListBeans = new ArrayList<>();
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.home_columu_more_layout;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if(intent!=null){
            // The "id" extra must be a decimal number, since initData parses it with
            // Long.parseLong.
            columnId= intent.getStringExtra("id");
            title= intent.getStringExtra("title");
        }
        if(!title.isEmpty()){
            actionBar.setCenterText(title);
        }
        pullToRefreshLayout.setOnPullRefreshListener(this);
        homeColumnMoreAdapter = new HomeColumnMoreAdapter(this,courseListBeans,R.layout.home_courselist_layout,this);
        mColumnMoreRc.setAdapter(homeColumnMoreAdapter);
        mColumnMoreRc.setLayoutManager(new LinearLayoutManager(mContext));
        mColumnMoreRc.addItemDecoration(new SpaceItemDecoration(2,PxUtils.dp2px(16)));
        mColumnMoreRc.setNestedScrollingEnabled(false);
        // The first page loads through the same path as a pull-to-refresh.
        onRefresh();

    }

    private void initData() {
        List<ResultColumnCourseBean.DataBean.CourseReqsBean> list = new ArrayList<>();
        ResultColumnCourseBean.DataBean dataBeans = new ResultColumnCourseBean.DataBean();
        ResultColumnCourseBean.DataBean.CourseReqsBean courseReqsBean = new ResultColumnCourseBean.DataBean.CourseReqsBean();
        // The request carries a single entry, so the reply's course list holds at most one group,
        // which is read at index 0 below.
        courseReqsBean.setColumnId(Long.parseLong(columnId));
        courseReqsBean.setPage(page);
        // Ten courses per page; page counts from 1.
        courseReqsBean.setPageSize(10);
        list.add(courseReqsBean);
        dataBeans.setCourseReqs(list);
        showLoading();

        // onCompleted hides the loading state and, through the dismissLoading override, stops both
        // pull indicators.
        HttpUtils.getInstance().jsonRequest("/app/index/getColumnCourse", dataBeans, new OnResultCallBack<ColumnCourseBean>() {
            @Override
            public void onSuccess(boolean isSuccess, int statusCode, String errorMsg, Object tag, ColumnCourseBean bean) {
                // A failed reply shows its message and leaves page as it is, so the next load-more
                // asks for the same page again.
                if(statusCode!=0){
                    ToastUtils.show(mContext, errorMsg);
                    return;
                }
                page++;
                if(bean!=null){
                    // An empty page, or no course list at all, means the column is exhausted, so the
                    // adapter is told there is no more.
                    if(bean.getData().getCourseList().size()==0 || bean.getData().getCourseList().get(0).getCourseList().size()==0){
                        homeColumnMoreAdapter.isNoMore();
                    }else {
                        hideEmptyView();
                    }
                    // The empty view shows only when the response has no course list and nothing
                    // is loaded yet. Otherwise any new courses are appended.
                    if(bean.getData().getCourseList().size()==0 && courseListBeans.size()==0){
                        showEmptyView();
                    }else if(bean.getData().getCourseList().size()>0){
                        courseListBeans.addAll(bean.getData().getCourseList().get(0).getCourseList());
                        homeColumnMoreAdapter.notifyDataSetHasChanged();
                    }
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {

            }

            @Override
            public void onCompleted() {
                dismissLoading();
            }
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        // Opens the course in the app's web view at "/c/" plus the course's business id.
        ActivityToActivity.toXRKMMWebView(mContext, "/c/"+courseListBeans.get(position).getBusinessId());
    }

    @Override
    public void onRefresh() {
        // Setting the page back before initData makes the request ask for page 1.
        page = 1;
        initData();
        if (homeColumnMoreAdapter.hasFooterView())
            homeColumnMoreAdapter.clear();
        mColumnMoreRc.removeAllViews();
        if (homeColumnMoreAdapter.hasFooterView())
            homeColumnMoreAdapter.removeFooterView();
        // Drops the old courses so the refreshed list does not keep earlier pages.
        courseListBeans.clear();
    }

    @Override
    public void onLoadMore() {
        // Asks for the current page value, which the last successful reply already advanced.
        initData();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        pullToRefreshLayout.finishRefresh();
        pullToRefreshLayout.finishLoadMore();
    }
}
