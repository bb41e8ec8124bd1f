/*
 * Main-screen presenter that builds a MainModel and, when a view is attached, asks it for update
 * info, passing any result on to the view's needUpdate.
 */
package com.veltatec.app_purchased.main;

import com.orhanobut.logger.Logger;
import com.veltatec.base.bean.AppInfo;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.net.callback.OnResultCallBack;

public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> implements MainContract.Presenter {
    @Override
    public void start() {

    }


    @Override
    protected MainModel createModule() {
        return new MainModel();
    }


    @Override
    public void checkUpdate() {
        // When no view is attached, the request is skipped entirely and nothing is reported.
        if (isViewAttached()) {
            getModule().checkUpdate(new OnResultCallBack<AppInfo>() {
                @Override
                public void onSuccess(boolean success, int code, String message, Object response, AppInfo object) {
                    // Because of the OR, code 1000 with a null object still calls needUpdate with
                    // null, and any non-null object is forwarded whatever the code.
                    if (code == 1000 || object != null) {
                        getView().needUpdate(object);
                    }
                }

                @Override
                public void onFailure(Object tag, Exception e) {
                    // A failure is only logged using the exception message; the view is not told.
                    Logger.e(e.getMessage());
                }

                @Override
                public void onCancel(Object tag, com.tamic.novate.Throwable e) {

                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Object tag, com.tamic.novate.Throwable e) {

                }
            });
        }

    }

    /**
     * The body is empty, so this presenter never calls the view's tabList.
     */
    @Override
    public void getTabList() {
    }
}
