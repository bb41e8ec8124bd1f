/*
 * Contract for an order list: the presenter takes a request object, the model fetches a MyOderBean
 * through a callback, and the view gets the nested OrderListBean list from it.
 */
package com.veltatec.app_purchased.mvp.contrat;

import com.veltatec.app_purchased.bean.MyOderBean;
import com.veltatec.base.mvp.IBaseModel;
import com.veltatec.base.mvp.IBaseView;
import com.veltatec.base.net.callback.OnResultCallBack;

import java.util.List;

/**
 订单列表
 */

public interface MyOderContract {
    interface Model extends IBaseModel{
        /**
         * 订单列表
         * @param callBack
         * @param object
         */
        void orderList(OnResultCallBack<MyOderBean> callBack, Object object);
    }

    /**
     * The view receives only the nested order list, so anything else in the response has to be
     * handled before this call.
     */
    interface View extends IBaseView{
        /**
         * 订单列表
         * @param orderList
         */
        void onOrderList(List<MyOderBean.DataBean.OrderListBean> orderList);
    }

    interface Presenter{
        /**
         * 订单列表
         * @param object
         */
        void getOrderList(Object object);
    }
}
