/*
 * Declares the order screen's MVP roles: the view exposes which page and order type to load and
 * receives the resulting list, the presenter exposes one fetch call, and the model adds no
 * methods.
 */
package com.veltatec.app_mian.mvp;

import com.veltatec.app_mian.bean.Order;
import com.veltatec.base.mvp.IBaseModel;
import com.veltatec.base.mvp.IBaseView;

import java.util.List;

/**
 * Title:  订单
 */
public interface OrderContract {
    interface Module extends IBaseModel {
    }


    interface View extends IBaseView {
        /**
         * 获取当前要刷新的页面
         */
        int getPage();

        /**
         * 获取当前的请求页面是哪个
         */
        int getType();

        /**
         *  获取订单列表
         */
        void orderList(List<Order> orders);
    }


    interface Presenter {
        /**
         * 获取订单列表
         *
         */
        void getOrderList();
    }

}
