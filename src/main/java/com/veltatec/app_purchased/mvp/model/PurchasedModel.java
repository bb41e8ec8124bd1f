/*
 * Model for the purchased-content screen; each method makes a JSON request to its own path through
 * the shared HttpUtils instance and passes along the typed callback. loadInit and showBalance use
 * the overload without a request object, and the other two pass the caller's object through
 * unchanged.
 */
package com.veltatec.app_purchased.mvp.model;

import com.veltatec.app_purchased.bean.ChargePageDataBean;
import com.veltatec.app_purchased.bean.LoadInitBean;
import com.veltatec.app_purchased.bean.PurchasedCourseBean;
import com.veltatec.app_purchased.bean.ShowBalanceBean;
import com.veltatec.app_purchased.mvp.contrat.PurchasedContract;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.net.callback.OnResultCallBack;

/**
 已购列表
 */

public class PurchasedModel implements PurchasedContract.Model {
    @Override
    public void loadInit(OnResultCallBack<LoadInitBean> callBack) {
        HttpUtils.getInstance().jsonRequest("/app/purchased/loadInit", callBack);
    }

    @Override
    public void getColumnCourse(OnResultCallBack<PurchasedCourseBean> callBack, Object object) {
        // This path is under app/index, not app/purchased like the list and load-init calls.
        HttpUtils.getInstance().jsonRequest("/app/index/getColumnCourse", object, callBack);
    }

    @Override
    public void showBalance(OnResultCallBack<ShowBalanceBean> callBack) {
        HttpUtils.getInstance().jsonRequest("/app/user/showBalance", callBack);
    }



    @Override
    public void purchasedListData(OnResultCallBack<ChargePageDataBean> callBack, Object object) {
        HttpUtils.getInstance().jsonRequest("/app/purchased/list", object, callBack);
    }
}
