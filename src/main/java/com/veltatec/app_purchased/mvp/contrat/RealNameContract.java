/*
 * Contract for real-name certification with three flows: fetching the current result, analysing
 * identification data into an IdentityBean, and confirming a SubmitBean. The result and analyse
 * view methods pair their bean with a message string, while the confirm view method gets only a
 * boolean and a message.
 */
package com.veltatec.app_purchased.mvp.contrat;

import com.veltatec.app_purchased.bean.CertificationResultBean;
import com.veltatec.app_purchased.bean.IdentificationBean;
import com.veltatec.app_purchased.bean.IdentityBean;
import com.veltatec.app_purchased.bean.SubmitBean;
import com.veltatec.base.mvp.IBaseModel;
import com.veltatec.base.mvp.IBaseView;
import com.veltatec.base.net.callback.OnResultCallBack;

/**
 *  实名认证
 */
public interface RealNameContract {

    interface View extends IBaseView {

        void getCertifyResult(CertificationResultBean bean, String message);

        void getCertifyAnalyse(IdentityBean identityBean, String msg);

        void getCertifyConfirm( boolean isCommit,String msg);
    }

    interface Presenter {
        void onCallCertifyResult();

        void onCallCertifyConfirm(SubmitBean submitBean);

        void onCallcertifyAnalyse(IdentificationBean bean);
    }


    interface Model extends IBaseModel {
        void certifyResult(OnResultCallBack<CertificationResultBean> onResultCallBack);

        /**
         * This callback is raw, so the interface does not fix the type of the confirm response.
         */
        void certifyConfirm(OnResultCallBack callBack, SubmitBean params);

        void certifyAnalyse(OnResultCallBack<IdentityBean> callBack, IdentificationBean params);
    }
}
