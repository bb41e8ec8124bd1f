/*
 * Fetches the order list by handing the caller's request object and MyOderBean callback to the
 * shared HttpUtils instance as a JSON request to the order list path.
 */
package com.veltatec.app_purchased.mvp.model;

import com.veltatec.app_purchased.bean.MyOderBean;
import com.veltatec.app_purchased.mvp.contrat.MyOderContract;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.net.callback.OnResultCallBack;

/**
 订单列表
 */

public class MyOderModel implements MyOderContract.Model {
    @Override
    public void orderList(OnResultCallBack<MyOderBean> callBack, Object object) {
        HttpUtils.getInstance().jsonRequest("/app/order/list", object, callBack);
    }
}
