/*
 * Drives the home screen: start loads the main activity data, checkUpdate asks for the latest app
 * version, and refreshUser reloads the user's info. Each call sends a request through MainModel
 * and, on code 0, passes the decoded bean to the view. Only checkUpdate toasts the server message
 * on other replies. Cancel, error and failure callbacks do nothing, so network failures leave the
 * view unchanged.
 */
package com.veltatec.app_mian.mvp;

import android.text.TextUtils;

import com.veltatec.app_mian.bean.DoingBean;
import com.veltatec.base.BaseApplication;
import com.veltatec.base.bean.AppInfo;
import com.veltatec.base.bean.LoginBean;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.net.callback.OnResultCallBack;
import com.veltatec.base.utils.ToastUtils;

/**
 * Home页面mvp模式presenter
 */
public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> implements MainContract.Presenter {
    @Override
    protected MainModel createModule() {
        return new MainModel();
    }

    @Override
    public void start() {
        // Opening the screen triggers only the activity query; the version check and user refresh
        // wait for explicit calls.
        queryactivitymain();
    }

    @Override
    public void checkUpdate() {
        // Skips the request entirely when no view is attached, because the reply is delivered to
        // getView().
        if (isViewAttached()) {
            getModule().checkUpdate(new OnResultCallBack<AppInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onSuccess(boolean success, int code, String msg, Object response, final AppInfo appInfo) {
                    // Only a successful reply reaches the view; otherwise the message is toasted.
                    if (code == 0 && appInfo != null) {
                        getView().needUpdate(appInfo);
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.show(BaseApplication.getApplication(), msg);
                        }
                    }
                }

                @Override
                public void onCancel(Object cancel, com.tamic.novate.Throwable e) {

                }

                @Override
                public void onError(Object error, com.tamic.novate.Throwable e) {

                }

                @Override
                public void onFailure(Object failure, Exception e) {

                }
            });
        }
    }

    @Override
    public void refreshUser(Object jsonObj) {
        if (isViewAttached()) {
            getModule().refreshUser(new OnResultCallBack<LoginBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onFailure(Object failure, Exception e) {

                }

                @Override
                public void onSuccess(boolean success, int code, String msg, Object response, LoginBean loginBean) {
                    // Any non-zero code is dropped without a message; a code-0 reply is passed on
                    // even if its bean is null.
                    if (code == 0) {
                        getView().refreshUser(loginBean);
                    }
                }
            }, jsonObj);
        }
    }

    @Override
    public void queryactivitymain() {
        // Unlike the other two calls, this one sends the request without checking that a view is
        // attached.
        getModule().queryactivitymain(new OnResultCallBack<DoingBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onFailure(Object failure, Exception e) {

            }

            @Override
            public void onSuccess(boolean success, int code, String msg, Object response, DoingBean doingBean) {
                // Only code 0 reaches the view, which receives whatever DoingBean was decoded.
                if (code == 0) {
                    getView().queryactivitymain(doingBean);
                }
            }
        });
    }
}
