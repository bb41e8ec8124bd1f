/*
 * Presenter for the purchased screen. It loads init data, column courses, the account balance and
 * the purchased list through PurchasedModel and forwards each successful result to the view.
 * start() fires the init load on its own, and the view requests the other three. All four requests
 * are sent only while a view is attached. Every request except the balance one shows loading and
 * dismisses it in onCompleted. Success is judged by the callback's code argument for init, balance
 * and list data, but by the bean's own code for column courses.
 */
package com.veltatec.app_purchased.mvp.presenter;

import com.veltatec.app_purchased.bean.ChargePageDataBean;
import com.veltatec.app_purchased.bean.LoadInitBean;
import com.veltatec.app_purchased.bean.PurchasedCourseBean;
import com.veltatec.app_purchased.bean.ShowBalanceBean;
import com.veltatec.app_purchased.mvp.contrat.PurchasedContract;
import com.veltatec.app_purchased.mvp.model.PurchasedModel;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.net.callback.OnResultCallBack;

public class PurchasedPresenter extends BasePresenter<PurchasedContract.Model,PurchasedContract.View> implements PurchasedContract.Presenter {



    @Override
    protected PurchasedContract.Model createModule() {
        return new PurchasedModel();
    }

    @Override
    public void start() {
        // Starting the presenter triggers the init load, so init data reaches the view without the
        // view asking for it.
        getLoadInit();
    }

    @Override
    public void getLoadInit() {

        if (isViewAttached()) {
            showLoading();
            // No tag is passed to loadInit, unlike getColumnCourse and getPurchasedListData, which
            // forward the caller's tag.
            getModule().loadInit(new OnResultCallBack<LoadInitBean>() {
                @Override
                public void onSuccess(boolean isCache, int code, String msg, Object tag, LoadInitBean bean) {
                    // Here the callback's code argument decides; the whole LoadInitBean goes to
                    // the view.
                    if (code == 0){
                        getView().loadInitData(bean);
                    }
                }

                @Override
                public void onCompleted() {
                    dismissLoading();
                }

                @Override
                public void onFailure(Object tag, Exception e) {

                }

            });
        }

    }

    @Override
    public void getColumnCourse(Object tag) {
        if (isViewAttached()) {
            showLoading();
            getModule().getColumnCourse(new OnResultCallBack<PurchasedCourseBean>() {

                @Override
                public void onSuccess(boolean isCache, int code, String msg, Object tag, PurchasedCourseBean bean) {
                    // Unlike the other three requests, this one tests the code field inside the
                    // bean, not the callback's code argument.
                    if (bean.getCode() == 0){
                        getView().columnCourseData(bean);
                    }
                }

                @Override
                public void onCompleted() {
                    dismissLoading();
                }

                @Override
                public void onFailure(Object tag, Exception e) {

                }
            },tag);
        }
    }

    @Override
    public void getShowBalance() {
        if (isViewAttached()) {
            // The balance request shows no loading indicator, which is why its onCompleted has
            // nothing to dismiss.
            getModule().showBalance(new OnResultCallBack<ShowBalanceBean>() {
                @Override
                public void onSuccess(boolean isCache, int code, String msg, Object tag, ShowBalanceBean bean) {
                    if (code == 0){
                        getView().showBalance(bean);
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onFailure(Object tag, Exception e) {

                }
            });
        }
    }

    @Override
    public void getPurchasedListData(Object tag) {
        if (isViewAttached()) {
            showLoading();
            getModule().purchasedListData(new OnResultCallBack<ChargePageDataBean>() {
                @Override
                public void onSuccess(boolean isCache, int code, String msg, Object tag, ChargePageDataBean bean) {
                    // The whole ChargePageDataBean is passed on when the callback's code is 0; any
                    // other code leaves the view unchanged.
                    if (code == 0){
                        getView().purchasedListData(bean);
                    }
                }

                @Override
                public void onCompleted() {
                    dismissLoading();
                }

                @Override
                public void onFailure(Object tag, Exception e) {

                }
            },tag);
        }
    }
}
