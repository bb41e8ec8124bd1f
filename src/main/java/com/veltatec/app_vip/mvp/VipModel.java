/*
 * Model for the member page: each method sends a JSON request to one fixed endpoint through the
 * shared HttpUtils instance and hands it the caller's callback for the result.
 */
package com.veltatec.app_vip.mvp;

import com.veltatec.app_vip.bean.VipActivityAwardBean;
import com.veltatec.app_vip.bean.VipBean;
import com.veltatec.app_vip.mvp.contrat.VipContract;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.net.callback.OnResultCallBack;

public class VipModel implements VipContract.Model {
    @Override
    public void memberPageData(OnResultCallBack<VipBean> onResultCallBack) {
        HttpUtils.getInstance().jsonRequest("/app/member/memberPageData", onResultCallBack);
    }

    @Override
    public void getActivityRecordMain(OnResultCallBack<VipActivityAwardBean> callBack) {
        HttpUtils.getInstance().jsonRequest("/app/activity/getActivityRecordMain", callBack);

    }
}
