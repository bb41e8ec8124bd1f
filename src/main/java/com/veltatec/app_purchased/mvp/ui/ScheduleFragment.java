/*
 * Shows a purchased channel's course list under a header that introduces the channel. initView
 * resets paging and asks the presenter for the channel info and the first page of ten topics, and
 * onLoadMore asks for the next page. Results come back through OnChannelInfoData, which fills the
 * header views built in onResume and sets the host's title, and through OnChannelTopicList, which
 * appends to courseBeans and hands the whole list to the host activity. Item taps are forwarded to
 * that activity.
 */
package com.veltatec.app_purchased.mvp.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltatec.app_purchased.R;
import com.veltatec.app_purchased.adapter.PutchaseCourseAdapter;
import com.veltatec.app_purchased.bean.ChannelInfoBean;
import com.veltatec.app_purchased.bean.ChannelTopicListBean;
import com.veltatec.app_purchased.bean.MediaURLBean;
import com.veltatec.app_purchased.bean.ReqChannelBean;
import com.veltatec.app_purchased.mvp.contrat.CourseActivityContract;
import com.veltatec.app_purchased.mvp.presenter.CourseActivityPresenter;
import com.veltatec.base.RefreshListFragment;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.utils.PxUtils;

import java.util.ArrayList;
import java.util.List;

public class ScheduleFragment extends RefreshListFragment<CourseActivityPresenter> implements CourseActivityContract.View {

    private TextView mIntroductionUpdateTv;
    private LinearLayout mIntroductionll;
    private TextView mIntroductionTv;
    /**
     * Host activity, cast in initView; the cast throws ClassCastException if the fragment is
     * hosted by any other activity.
     */
    private PutchaseCourseActivity mPutchaseCourseActivity;
    public PutchaseCourseAdapter putchaseCourseAdapter;
    /**
     * Last page number requested: 1 after initView, then 2, 3 and so on, because onLoadMore raises
     * it before each request.
     */
    private int page = 1;
    private long businessId;
    /**
     * Every loaded page, appended in arrival order; the adapter is built over this list and the
     * activity receives it after each page.
     */
    private List<ChannelTopicListBean.DataBean> courseBeans = new ArrayList<>();

    /**
     * No-argument constructor for system recreation; businessId is then read back from the
     * arguments in initView.
     */
    public ScheduleFragment() {
    }

    /**
     * businessId is sent as the channel id in every request and also forms the "/c/" web path
     * opened from the header image. It is kept in the arguments, which a recreated fragment gets
     * back.
     */
    public ScheduleFragment(long businessId) {

        this.businessId = businessId;
        Bundle arguments = new Bundle();
        arguments.putLong("businessId", businessId);
        setArguments(arguments);
    }

    @Override
    protected boolean regEvent() {
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void initView() {
        super.initView();
        mPutchaseCourseActivity = (PutchaseCourseActivity) getActivity();
        // Read from the arguments rather than the field, so a fragment recreated through the empty
        // constructor still has its channel id.
        businessId = getArguments().getLong("businessId");
        // A repeated initView starts over from page 1 with an empty list instead of appending to
        // the old pages.
        if (courseBeans.size() > 0) {
            courseBeans.clear();
        }
        page = 1;
        // One request object serves both calls: channel info is sent with only the channel id set,
        // then page 1 and a page size of 10 are added for the topic list.
        ReqChannelBean reqChannelBean = new ReqChannelBean();
        reqChannelBean.setChannelId(businessId);
        presenter.getChannelInfo(reqChannelBean);
        reqChannelBean.setPage(page);
        reqChannelBean.setPageSize(10);
        presenter.getChannelTopicList(reqChannelBean);


    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Passes this fragment, whose onItemClick forwards taps to the activity.
        putchaseCourseAdapter = new PutchaseCourseAdapter(mContext, courseBeans, R.layout.putchase_course_activity_itme, this);
        return putchaseCourseAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the system recreates the page, the pager shows this restored fragment, not the one
        // the activity's initView made anew.
        mPutchaseCourseActivity.scheduleFragment = this;
        // The header is built once; a later resume keeps it and the fields that point into it.
        if (putchaseCourseAdapter.hasHeaderView()) {
            return;
        }
        // The header holds the channel image, name and label row; the fields set here are later
        // written by OnChannelInfoData.
        View inflate = View.inflate(mContext, R.layout.schedule_fragment_layout, null);
        ImageView mIntroductionImg = inflate.findViewById(R.id.course_course_introduction_img);
        mIntroductionTv = inflate.findViewById(R.id.course_introduction_tv);
        mIntroductionll = inflate.findViewById(R.id.course_introduction_ll);
        mIntroductionUpdateTv = inflate.findViewById(R.id.course_introduction_update_tv);
        mIntroductionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // For example, businessId 42 opens the path "/c/42".
                ActivityToActivity.toXRKMMWebView(mContext, "/c/" + businessId);
            }
        });
        if (!putchaseCourseAdapter.hasHeaderView()) {

            putchaseCourseAdapter.addHeaderView(inflate);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // View and position are passed on unchanged; the activity decides what a tap does.
        mPutchaseCourseActivity.onItemClick(view, position);
    }

    @Override
    protected CourseActivityPresenter createPresenter() {
        return new CourseActivityPresenter();
    }


    @Override
    public void onRefresh() {

        // Pull-to-refresh only ends the loading indicator; it neither reloads the channel nor
        // resets paging.
        dismissLoading();
    }

    @Override
    public void onLoadMore() {

        // Each load-more also requests channel info again, so the header labels and title are
        // rebuilt.
        ReqChannelBean reqChannelBean = new ReqChannelBean();
        reqChannelBean.setChannelId(businessId);
        presenter.getChannelInfo(reqChannelBean);
        // The increment comes before the request: after initView's page 1, the first load-more
        // asks for page 2.
        page++;
        reqChannelBean.setPage(page);
        reqChannelBean.setPageSize(10);
        presenter.getChannelTopicList(reqChannelBean);

    }

    @Override
    public void OnChannelInfoData(ChannelInfoBean.DataBean data) {
        if (data != null) {
            mIntroductionTv.setText(data.getName());
            // Labels are rebuilt from scratch on each response, one TextView per entry with a 20dp
            // left margin, so repeated responses don't stack labels.
            if (mIntroductionll.getChildCount() > 0) {
                mIntroductionll.removeAllViews();
            }
            for (int i = 0; data.getLabelProfileList().size() > i; i++) {
                TextView textView = new TextView(mContext);
                textView.setText(data.getLabelProfileList().get(i).getContent());
                textView.setTextColor(mContext.getResources().getColor(R.color.tab_src_color));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = PxUtils.dp2px(20);
                mIntroductionll.addView(textView, layoutParams);
            }
            mPutchaseCourseActivity.setActionBarText(data.getName());
        }
    }

    @Override
    public void OnChannelTopicList(List<ChannelTopicListBean.DataBean> dataBeans) {
        if (dataBeans != null && dataBeans.size() > 0) {
            // Pages are appended, never replaced, and the activity gets the full accumulated list.
            // A null or empty page changes nothing, though page has already advanced.
            courseBeans.addAll(dataBeans);
            mPutchaseCourseActivity.setData(courseBeans);
            putchaseCourseAdapter.notifyDataSetHasChanged();
            // Only the first page calls setmPosition(1) on the adapter; later pages skip this
            // call.
            if (page == 1) {
                putchaseCourseAdapter.setmPosition(1);
            }
        }
    }

    /**
     * Media URL results are ignored here.
     */
    @Override
    public void OnTopicFetchMediaUrl(MediaURLBean mediaURLBean) {

    }


}
