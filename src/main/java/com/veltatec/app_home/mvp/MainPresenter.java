/*
 * Presents the main screen: checkUpdate asks the model for version info only while a view is
 * attached and hands a qualifying result to the view's needUpdate. Failures are logged; the
 * cancel, error and completion callbacks are empty, and getTabList and start do nothing.
 */
package com.veltatec.app_home.mvp;

import com.orhanobut.logger.Logger;
import com.veltatec.app_home.mvp.contract.MainContract;
import com.veltatec.base.bean.AppInfo;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.net.callback.OnResultCallBack;

public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View>
        implements MainContract.Presenter {

    @Override
    protected MainModel createModule() {
        return  new MainModel();
    }

    /**
     * 检测新版本
     */
    @Override
    public void checkUpdate() {
        if (isViewAttached()) {
            getModule().checkUpdate(new OnResultCallBack<AppInfo>() {
                @Override
                public void onSuccess(boolean success, int code, String msg, Object params, AppInfo entity) {
                    // Either test is enough on its own: code 1000 passes even with a null entity,
                    // and a non-null entity passes whatever the code, so needUpdate can receive
                    // null.
                    if (code == 1000 || entity != null) {
                        getView().needUpdate(entity);
                    }
                }

                @Override
                public void onFailure(Object params, Exception e) {
                    Logger.e(e.getMessage());
                }

                @Override
                public void onCancel(Object params, com.tamic.novate.Throwable e) {

                }


                @Override
                public void onCompleted() { }

                @Override
                public void onError(Object params, com.tamic.novate.Throwable e) {

                }

            });
        }
    }

    @Override
    public void getTabList() {

    }

    @Override
    public void start() {

    }
}
