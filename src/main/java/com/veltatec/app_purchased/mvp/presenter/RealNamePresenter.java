/*
 * Presenter for real-name certification. It sends a certification submission, polls for its
 * result, and analyses an identification through RealNameModel, reporting each outcome to the
 * view. Every call needs an attached view before it sends anything. Confirm and result show
 * loading, and all three dismiss it in onCompleted. The result request calls itself again from its
 * own callback until the status leaves processing, so one onCallCertifyResult call can mean many
 * requests. Analysis errors are shown as a toast instead of going to the view.
 */
package com.veltatec.app_purchased.mvp.presenter;

import com.veltatec.app_purchased.bean.CertificationResultBean;
import com.veltatec.app_purchased.bean.IdentificationBean;
import com.veltatec.app_purchased.bean.IdentityBean;
import com.veltatec.app_purchased.bean.SubmitBean;
import com.veltatec.app_purchased.mvp.contrat.RealNameContract;
import com.veltatec.app_purchased.mvp.model.RealNameModel;
import com.veltatec.base.BaseApplication;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.net.callback.OnResultCallBack;
import com.veltatec.base.utils.ToastUtils;

public class RealNamePresenter extends BasePresenter<RealNameContract.Model,RealNameContract.View> implements RealNameContract.Presenter {

    @Override
    protected RealNameContract.Model createModule() {
        return new RealNameModel();
    }

    @Override
    public void onCallCertifyConfirm(SubmitBean submitBean) {
        if (isViewAttached()){
            showLoading();
            // The untyped callback means only the code and message matter here; submitBean is
            // passed to the model as the request argument.
            getModule().certifyConfirm(new OnResultCallBack() {
                @Override
                public void onSuccess(boolean isCache, int code, String msg, Object tag, Object result) {
                    if (code==0) {
                        // Code 0 reports true with the server message; any other code reports
                        // false with that same message, so the view gets an answer whenever
                        // onSuccess runs.
                        getView().getCertifyConfirm(true, msg);
                    }else {
                        getView().getCertifyConfirm(false,msg);
                    }
                }

                @Override
                public void onCompleted() {
                    dismissLoading();
                }

                @Override
                public void onFailure(Object tag, Exception e) {

                }
            },submitBean);
        }
    }

    @Override
    public void onCallCertifyResult() {
        if (isViewAttached()){
            showLoading();
            getModule().certifyResult(new OnResultCallBack<CertificationResultBean>() {
                @Override
                public void onSuccess(boolean isCache, int code, String msg, Object tag, CertificationResultBean result) {
                    // keep polling while the certification is still being processed
                    if (code ==0 && result.getData().getHandleStatus().equals("processing")) {
                        // Each repeat is issued at once from inside this callback and calls
                        // showLoading again; polling ends only when the code is not 0 or the
                        // status is not processing.
                        onCallCertifyResult();
                    }else if (code == 0 && result.getData().getHandleStatus().equals("processed")){
                        // A processed status and every other outcome, including a non-zero code or
                        // an unknown status, all hand the result and message to the view in the
                        // same way.
                        getView().getCertifyResult(result, msg);
                    }else {
                        getView().getCertifyResult(result, msg);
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
    public void onCallcertifyAnalyse(IdentificationBean identificationBean) {
        if (isViewAttached()){
            // No showLoading is called before the analysis request, although onCompleted still
            // calls dismissLoading.
            getModule().certifyAnalyse(new OnResultCallBack<IdentityBean>() {
                @Override
                public void onSuccess(boolean isCache, int code, String msg, Object tag, IdentityBean result) {
                    if (code==0) {
                        getView().getCertifyAnalyse(result, msg);
                    }else {
                        // A non-zero code never reaches the view; the server message is shown as a
                        // toast through the application context.
                        ToastUtils.show(BaseApplication.getApplication(),msg);
                    }
                }

                @Override
                public void onCompleted() {
                    dismissLoading();
                }

                @Override
                public void onFailure(Object tag, Exception e) {

                }
            },identificationBean);
        }
    }

    /**
     * Empty: each certification step starts only when the view calls it.
     */
    @Override
    public void start() {

    }
}
