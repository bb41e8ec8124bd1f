/*
 * Contract for a parent-channel screen with three parallel request pairs: channel details, its
 * topic list, and a topic's playable media URL. Each presenter method takes an untyped request
 * object, the model sends it with a callback typed to the response bean, and the matching view
 * method gets the details' DataBean, the topic DataBean list, or the whole media bean.
 */
package com.veltatec.app_purchased.mvp.contrat;

import com.veltatec.app_purchased.bean.ChannelInfoBean;
import com.veltatec.app_purchased.bean.ChannelTopicListBean;
import com.veltatec.app_purchased.bean.MediaURLBean;
import com.veltatec.base.mvp.IBaseModel;
import com.veltatec.base.mvp.IBaseView;
import com.veltatec.base.net.callback.OnResultCallBack;

import java.util.List;

/**
 父栏目主题列表
 */

public interface CourseActivityContract {

    /**
     * Each method here receives the parsed result of one of the three requests.
     */
    interface View extends IBaseView {
        /**
         * 父栏目详情接口
         * @param dataBean
         */
        void OnChannelInfoData(ChannelInfoBean.DataBean dataBean);

        /**
         * 父栏目主题列表接口
         * @param dataList
         */
        void OnChannelTopicList(List<ChannelTopicListBean.DataBean> dataList);

        /**
         * 获取视听在线播放流接口
         * @param mediaURLBean
         */
        void OnTopicFetchMediaUrl(MediaURLBean mediaURLBean);

    }

    /**
     * Parameters are plain Object, so the shape of the request is not checked at compile time.
     */
    interface Presenter {
        /**
         * 父栏目详情接口
         * @param object
         */
        void getChannelInfo(Object object);

        /**
         * 父栏目主题列表接口
         * @param object
         */
        void getChannelTopicList(Object object);

        /**
         * 获取视听在线播放流接口
         * @param object
         */
        void getTopicFetchMediaUrl(Object object);

    }

    /**
     * In each method the callback comes first and the request object second.
     */
    interface Model extends IBaseModel{
        /**
         * 父栏目详情接口
         * @param callBack
         * @param object
         */
        void channelInfo(OnResultCallBack<ChannelInfoBean> callBack, Object object);

        /**
         * 父栏目主题列表接口
         * @param callBack
         * @param object
         */
        void channelTopicList(OnResultCallBack<ChannelTopicListBean> callBack, Object object);

        /**
         * 获取视听在线播放流接口
         * @param callBack
         * @param object
         */
        void topicFetchMediaUrl(OnResultCallBack<MediaURLBean> callBack, Object object);

    }

}
