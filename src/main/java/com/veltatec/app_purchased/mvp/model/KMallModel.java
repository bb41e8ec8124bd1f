/*
 * Fetches the column product list by sending the caller's object to the coin product path through
 * the shared HttpUtils instance; the result arrives in the KMallBean callback.
 */
package com.veltatec.app_purchased.mvp.model;

import com.veltatec.app_purchased.bean.KMallBean;
import com.veltatec.app_purchased.mvp.contrat.KMallContract;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.net.callback.OnResultCallBack;

/**
 专栏product列表
 */

public class KMallModel implements KMallContract.Model {
    @Override
    public void columnInfoList(OnResultCallBack<KMallBean> callBack, Object object) {
        HttpUtils.getInstance().jsonRequest("/app/coin/product/productColumnInfoList", object, callBack);
    }
}
