/*
 * Shows the title and summary of the lesson now playing. The view registers with EventBus when
 * created and unregisters when destroyed; each onClickItem event stores the lesson id in topicId
 * and requests its summary. The callback drops a reply when the view is gone or a newer event has
 * replaced topicId, so quick taps cannot leave an older lesson's text on screen.
 */
package com.veltatec.app_purchased.mvp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veltatec.app_purchased.R;
import com.veltatec.app_purchased.bean.ReqChannelBean;
import com.veltatec.app_purchased.bean.TopicSummaryBean;
import com.veltatec.app_purchased.event.CoursedetailsEvent;
import com.veltatec.base.mvp.BaseFragment;
import com.veltatec.base.net.Api;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.net.callback.OnResultCallBack;
import com.veltatec.base.utils.EventBusUtils;
import com.veltatec.base.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情：显示正在播放的那一节的简介，随 CoursedetailsEvent.onClickItem 更换
 */
public class DetailsFragment extends BaseFragment {

    private TextView mTitleTv;
    private TextView mSummaryTv;
    /**
     * 最近要的那一节，较早的回复不再显示
     */
    private long topicId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.details_fragment_layout, container, false);
        mTitleTv = view.findViewById(R.id.details_title_tv);
        mSummaryTv = view.findViewById(R.id.details_summary_tv);
        // Registered here and unregistered in onDestroyView, so events arrive only while the
        // TextViews exist.
        EventBusUtils.register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where topicId is written and the
     * request started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickItem(CoursedetailsEvent.onClickItem event) {
        // Written before the request so the callback can compare its own event id against the
        // latest one.
        topicId = event.getId();
        ReqChannelBean reqChannelBean = new ReqChannelBean();
        reqChannelBean.setTopicId(topicId);
        HttpUtils.getInstance().jsonRequest(Api.PURCHASED_TOPIC_SUMMARY, reqChannelBean, new OnResultCallBack<TopicSummaryBean>() {
            @Override
            public void onSuccess(boolean success, int code, String msg, Object tag, TopicSummaryBean bean) {
                // Example: taps on lesson 5 then 8 set topicId to 8; if lesson 5's reply comes in
                // later, 5 != 8 and it is dropped. getView() is null after the view is destroyed,
                // when the TextViews must not be touched.
                if (getView() == null || event.getId() != topicId) {
                    return;
                }
                // Code 0 is success; any other code shows the server's msg as a toast and leaves
                // the previous text.
                if (bean.getCode() == 0) {
                    mTitleTv.setText(bean.getData().getName());
                    mSummaryTv.setText(bean.getData().getSummary());
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onCompleted() {
            }

            // Failures show nothing and keep whatever text was shown before.
            @Override
            public void onFailure(Object tag, Exception e) {
            }
        });
    }
}
