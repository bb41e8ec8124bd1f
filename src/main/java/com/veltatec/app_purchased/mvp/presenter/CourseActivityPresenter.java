/*
 * Presenter for a course screen that loads channel info, the channel's topic list and a topic's
 * media URL through a CourseActivityModel and passes each result to the view. Each request method
 * follows the same path: it shows loading, then calls the model with an anonymous callback and the
 * caller's tag. The callback forwards the result only when the view is still attached and the
 * bean's code is 0. Loading is dismissed in onCompleted. start() loads nothing, so the view has to
 * call these methods itself.
 */
package com.veltatec.app_purchased.mvp.presenter;

import com.veltatec.app_purchased.bean.ChannelInfoBean;
import com.veltatec.app_purchased.bean.ChannelTopicListBean;
import com.veltatec.app_purchased.bean.MediaURLBean;
import com.veltatec.app_purchased.mvp.contrat.CourseActivityContract;
import com.veltatec.app_purchased.mvp.model.CourseActivityModel;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.net.callback.OnResultCallBack;

public class CourseActivityPresenter extends BasePresenter<CourseActivityContract.Model,CourseActivityContract.View> implements CourseActivityContract.Presenter {
    @Override
    protected CourseActivityContract.Model createModule() {
        // Supplies the CourseActivityModel that the request methods below reach through
        // getModule().
        return new CourseActivityModel();
    }

    @Override
    public void getChannelInfo(Object tag) {
        showLoading();
        getModule().channelInfo(new OnResultCallBack<ChannelInfoBean>() {
            @Override
            public void onSuccess(boolean isCache, int code, String msg, Object tag, ChannelInfoBean bean) {
                // Attachment is checked when the response arrives, so a view detached during the
                // request is not called; a bean code other than 0 is dropped without telling the
                // view.
                if (isViewAttached()) {
                    if (bean.getCode() == 0) {
                        // Only the bean's data payload is passed on, whereas getTopicFetchMediaUrl
                        // hands over the whole bean.
                        getView().OnChannelInfoData(bean.getData());
                    }
                }
            }

            @Override
            public void onCompleted() {
                // Dismissing here rather than in onSuccess also clears loading on the
                // non-zero-code path, where nothing reaches the view.
                dismissLoading();
            }

            @Override
            public void onFailure(Object tag, Exception e) {

            }
        }, tag);
    }

    @Override
    public void getChannelTopicList(Object tag) {
        showLoading();
        getModule().channelTopicList(new OnResultCallBack<ChannelTopicListBean>() {
            @Override
            public void onSuccess(boolean isCache, int code, String msg, Object tag, ChannelTopicListBean bean) {
                if (isViewAttached()) {
                    if (bean.getCode() == 0) {
                        getView().OnChannelTopicList(bean.getData());
                    }
                }
            }

            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onFailure(Object tag, Exception e) {

            }
        }, tag);
    }

    @Override
    public void getTopicFetchMediaUrl(Object tag) {
        showLoading();
        getModule().topicFetchMediaUrl(new OnResultCallBack<MediaURLBean>() {
            @Override
            public void onSuccess(boolean isCache, int code, String msg, Object tag, MediaURLBean bean) {
                if (isViewAttached()) {
                    if (bean.getCode() == 0) {
                        // The whole MediaURLBean is forwarded, not just its data.
                        getView().OnTopicFetchMediaUrl(bean);
                    }
                }
            }

            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onFailure(Object tag, Exception e) {

            }
        }, tag);
    }

    /**
     * Left empty: opening the screen fetches nothing until the view calls one of the get methods.
     */
    @Override
    public void start() {

    }
}
