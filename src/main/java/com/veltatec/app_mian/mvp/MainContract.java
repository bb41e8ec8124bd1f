/*
 * Declares the home screen's MVP roles: the model issues version, user-info and activity requests
 * with a callback, the presenter triggers them, and the view receives the decoded results.
 */
package com.veltatec.app_mian.mvp;

import com.veltatec.app_mian.bean.DoingBean;
import com.veltatec.base.bean.AppInfo;
import com.veltatec.base.bean.LoginBean;
import com.veltatec.base.mvp.IBaseModel;
import com.veltatec.base.mvp.IBaseView;
import com.veltatec.base.net.callback.OnResultCallBack;

/**
 * 首页契约类
 */
public interface MainContract {

    interface Model extends IBaseModel {

        void checkUpdate(OnResultCallBack callBack);

        /**
         * jsonObj is the request body sent with the user-info request.
         */
        void refreshUser(OnResultCallBack<LoginBean> callBack, Object jsonObj);

        void queryactivitymain(OnResultCallBack<DoingBean> callBack);
    }


    interface View extends IBaseView {


        /**
         * Called with the version info from a successful update check.
         */
        void needUpdate(AppInfo appInfo);

        void refreshUser(LoginBean loginBean);

        void queryactivitymain(DoingBean doingBean);
    }


    interface Presenter {

        void checkUpdate();

        void refreshUser(Object jsonObj);

        public void queryactivitymain();
    }


}
