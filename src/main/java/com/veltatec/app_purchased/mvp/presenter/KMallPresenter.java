/*
 * Presenter for a mall screen that requests a list of column info through KMallModel and gives the
 * view a non-empty list when the response code is 0. Loading is shown before the request and
 * dismissed in onCompleted.
 */
package com.veltatec.app_purchased.mvp.presenter;

import com.veltatec.app_purchased.bean.KMallBean;
import com.veltatec.app_purchased.mvp.contrat.KMallContract;
import com.veltatec.app_purchased.mvp.model.KMallModel;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.net.callback.OnResultCallBack;

public class KMallPresenter extends BasePresenter<KMallContract.Model,KMallContract.View> implements KMallContract.Presenter {
    @Override
    public void getColumnInfoList(Object tag) {
        // The request is sent only while a view is attached; the callback does not check
        // attachment again before calling getView().
        if (isViewAttached()) {
            showLoading();
            getModule().columnInfoList(new OnResultCallBack<KMallBean>() {
                @Override
                public void onSuccess(boolean isCache, int code, String msg, Object tag, KMallBean bean) {
                    if (bean.getCode() == 0) {
                        // An empty list skips the view call. For example, code 0 with a data size
                        // of 0 leaves the view showing whatever it had before.
                        if (bean.getData().size()>0) {
                            getView().columnInfoList(bean.getData());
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
    }

    @Override
    protected KMallContract.Model createModule() {
        return new KMallModel();
    }

    @Override
    public void start() {

    }
}
