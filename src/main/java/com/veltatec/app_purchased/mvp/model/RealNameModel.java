/*
 * Model for real-name certification; each method sends a JSON request to its own user
 * certification path through the shared HttpUtils instance. Confirm and analyse send their bean as
 * the request object, while the result query sends none.
 */
package com.veltatec.app_purchased.mvp.model;

import com.veltatec.app_purchased.bean.IdentificationBean;
import com.veltatec.app_purchased.bean.IdentityBean;
import com.veltatec.app_purchased.bean.SubmitBean;
import com.veltatec.app_purchased.mvp.contrat.RealNameContract;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.net.callback.OnResultCallBack;

/**
 * 实名认证
 */

public class RealNameModel implements RealNameContract.Model {


    @Override
    public void certifyConfirm(OnResultCallBack callBack, SubmitBean params) {
        HttpUtils.getInstance().jsonRequest("/app/user/certifyConfirm", params, callBack);
    }

    /**
     * The parameter is a raw OnResultCallBack while the contract types it with
     * CertificationResultBean; Java treats this as an override because the signatures match after
     * erasure.
     */
    @Override
    public void certifyResult(OnResultCallBack callBack) {
        HttpUtils.getInstance().jsonRequest("/app/user/certifyResult", callBack);
    }

    @Override
    public void certifyAnalyse(OnResultCallBack<IdentityBean> callBack, IdentificationBean params) {
        HttpUtils.getInstance().jsonRequest("/app/user/certifyAnalyse", params, callBack);
    }
}
