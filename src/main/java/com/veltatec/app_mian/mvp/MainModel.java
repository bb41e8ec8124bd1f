/*
 * Maps each home-screen request to a server path through the shared HttpUtils instance; the
 * version and user-info calls use jsonRequest, and the activity query uses a GET request.
 */
package com.veltatec.app_mian.mvp;

import com.veltatec.base.bean.LoginBean;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.net.callback.OnResultCallBack;

/**
 * Home页面mvp模式model
 */
public class MainModel implements MainContract.Model {
    @Override
    public void checkUpdate(OnResultCallBack callBack) {
        HttpUtils.getInstance().jsonRequest("/app/resource/version", callBack);
    }

    @Override
    public void refreshUser(OnResultCallBack<LoginBean> callBack, Object jsonObj) {
        // jsonObj goes out as the request body, and the reply is typed as LoginBean.
        HttpUtils.getInstance().jsonRequest("/app/user/info", jsonObj, callBack);
    }

    @Override
    public void queryactivitymain(OnResultCallBack callBack) {
        HttpUtils.getInstance().getRequest("/app/activity/queryActivityMain", callBack);
    }
}
