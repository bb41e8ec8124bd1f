/*
 * Presenter for an order screen that fetches the user's orders through MyOderModel and passes the
 * nested order list to the view when the response code is 0. Loading wraps the request and is
 * dismissed in onCompleted.
 */
package com.veltatec.app_purchased.mvp.presenter;

import com.veltatec.app_purchased.bean.MyOderBean;
import com.veltatec.app_purchased.mvp.contrat.MyOderContract;
import com.veltatec.app_purchased.mvp.model.MyOderModel;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.net.callback.OnResultCallBack;

public class MyOderPresenter extends BasePresenter<MyOderContract.Model,MyOderContract.View> implements MyOderContract.Presenter {

    @Override
    protected MyOderContract.Model createModule() {
        return new MyOderModel();
    }

    @Override
    public void getOrderList(Object tag) {
        // Nothing is requested when no view is attached.
        if (isViewAttached()) {
            showLoading();
            getModule().orderList(new OnResultCallBack<MyOderBean>() {
                @Override
                public void onSuccess(boolean isCache, int code, String msg, Object tag, MyOderBean bean) {
                    if (bean.getCode() == 0) {
                        // Only the order list inside the data object reaches the view, and code 0
                        // alone decides this, so an empty list is still passed on, unlike in
                        // KMallPresenter.
                        getView().onOrderList(bean.getData().getOrderList());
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
    public void start() {

    }
}
