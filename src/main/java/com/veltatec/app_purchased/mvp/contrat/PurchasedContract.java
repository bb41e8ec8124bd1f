/*
 * Contract for the purchased-content screen with four request flows: the login-page link,
 * purchased column course details, account balance and the purchased list. Each presenter method
 * starts the model call of the same flow, which reports through an OnResultCallBack typed with its
 * response bean, and the view gets that whole bean. The login-link and balance flows take no
 * request object; the other two pass an untyped one through.
 */
package com.veltatec.app_purchased.mvp.contrat;

import com.veltatec.app_purchased.bean.ChargePageDataBean;
import com.veltatec.app_purchased.bean.LoadInitBean;
import com.veltatec.app_purchased.bean.PurchasedCourseBean;
import com.veltatec.app_purchased.bean.ShowBalanceBean;
import com.veltatec.base.mvp.IBaseModel;
import com.veltatec.base.mvp.IBaseView;
import com.veltatec.base.net.callback.OnResultCallBack;

/**
 已购列表
 */

public interface PurchasedContract {
    /**
     * Results come back through the callback rather than as return values, since every method here
     * is void.
     */
    interface Model extends IBaseModel {

        /**
         * 获取登录页连接
         *
         * @param callBack
         */
        void loadInit(OnResultCallBack<LoadInitBean> callBack);

        /**
         * 已购栏目详细接口MVP
         *
         * @param callBack
         * @param object
         */
        void getColumnCourse(OnResultCallBack<PurchasedCourseBean> callBack, Object object);

        /**
         * 显示余额
         *
         * @param callBack
         */
        void showBalance(OnResultCallBack<ShowBalanceBean> callBack);


        /**
         * 已购列表
         * @param callBack
         * @param object
         */
        void purchasedListData(OnResultCallBack<ChargePageDataBean> callBack, Object object);
    }

    /**
     * Each view method gets the full response bean, unlike the course, mall and order contracts,
     * which pass only data entries or lists.
     */
    interface View extends IBaseView {
        /**
         * 获取登录页连接
         *
         * @param loadInit
         */
        void loadInitData(LoadInitBean loadInit);

        /**
         * 已购栏目详细接口MVP
         *
         * @param purchasedCourseBean
         */
        void columnCourseData(PurchasedCourseBean purchasedCourseBean);

        /**
         * 显示余额
         *
         * @param showBalanceBean
         */
        void showBalance(ShowBalanceBean showBalanceBean);

        /**
         * 已购列表
         * @param chargePageData
         */
        void purchasedListData(ChargePageDataBean chargePageData);
    }

    /**
     * getLoadInit and getShowBalance take no arguments, matching model calls that send no request
     * object.
     */
    interface Presenter {
        /**
         * 获取登录页连接
         */
        void getLoadInit();


        /**
         * 已购栏目详细接口MVP
         *
         * @param object
         */
        void getColumnCourse(Object object);

        /**
         * 显示余额
         */
        void  getShowBalance();


        /**
         * 已购列表
         * @param object
         */
        void getPurchasedListData(Object object);
    }
}
