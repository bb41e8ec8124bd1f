/*
 * Presenter for the member page. Each of its two loads checks that a view is attached, shows
 * loading, asks VipModel for its data, forwards a successful result to the view and dismisses
 * loading on completion. start issues both loads.
 */
package com.veltatec.app_vip.mvp;

import com.veltatec.app_vip.bean.VipActivityAwardBean;
import com.veltatec.app_vip.bean.VipBean;
import com.veltatec.app_vip.mvp.contrat.VipContract;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.net.callback.OnResultCallBack;

public class VipPresenter extends BasePresenter<VipContract.Model, VipContract.View> implements VipContract.Presenter {
    @Override
    protected VipContract.Model createModule() {
        return new VipModel();
    }

    @Override
    public void start() {
        getMemberPageData();
        getActivityRecordMain();

    }

    @Override
    public void getMemberPageData() {
        if (!isViewAttached()) {
            return;
        }
        showLoading();
        getModule().memberPageData(new OnResultCallBack<VipBean>() {
            @Override
            public void onSuccess(boolean success, int code, String msg, Object tag, VipBean vipBean) {
                // Success is judged by the body's own code field, not by the callback's code; only
                // 0 reaches the view.
                if (vipBean.getCode() == 0) {
                    getView().onMemberPageData(vipBean.getData());
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {

            }

            @Override
            public void onCompleted() {
                getView().dismissLoading();
            }
        });

    }

    @Override
    public void getActivityRecordMain() {
        if (!isViewAttached()) {
            return;
        }
        showLoading();
        getModule().getActivityRecordMain(new OnResultCallBack<VipActivityAwardBean>() {
            @Override
            public void onSuccess(boolean success, int code, String msg, Object tag, VipActivityAwardBean vipActivityAwardBean) {
                // Here the callback's code decides; any non-zero code shows nothing.
                if (code == 0) {
                    getView().onActivityRecordMain(vipActivityAwardBean);
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {

            }

            @Override
            public void onCompleted() {
                // Goes through the presenter's own dismissLoading, whereas getMemberPageData calls
                // the view's dismissLoading directly.
                dismissLoading();
            }
        });
    }
}
