/*
 * Model for the parent-channel screen; each method hands the request object and callback to the
 * shared HttpUtils instance as a JSON request to its own app/channel path, and the typed callback
 * receives the parsed bean.
 */
package com.veltatec.app_purchased.mvp.model;

import com.veltatec.app_purchased.bean.ChannelInfoBean;
import com.veltatec.app_purchased.bean.ChannelTopicListBean;
import com.veltatec.app_purchased.bean.MediaURLBean;
import com.veltatec.app_purchased.mvp.contrat.CourseActivityContract;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.net.callback.OnResultCallBack;

/**
 *  父栏目主题列表
 */

public class CourseActivityModel implements CourseActivityContract.Model {
    @Override
    public void channelInfo(OnResultCallBack<ChannelInfoBean> callBack, Object object) {
        // The caller's object goes to jsonRequest unchanged; this model neither checks nor builds
        // any parameters.
        HttpUtils.getInstance().jsonRequest("/app/channel/info", object, callBack);
    }

    @Override
    public void channelTopicList(OnResultCallBack<ChannelTopicListBean> callBack, Object object) {
        HttpUtils.getInstance().jsonRequest("/app/channel/topicList", object, callBack);
    }

    @Override
    public void topicFetchMediaUrl(OnResultCallBack<MediaURLBean> callBack, Object object) {
        HttpUtils.getInstance().jsonRequest("/app/channel/topic/fetchMediaUrl", object, callBack);
    }
}
