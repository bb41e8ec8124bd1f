/*
 * Fetches home screen data through the shared HttpUtils instance: the index request carries no
 * parameters, while the column course request forwards the caller's param, and both deliver their
 * parsed result to the supplied callback.
 */
package com.veltatec.app_home.mvp;

import com.veltatec.app_home.bean.ColumnCourseBean;
import com.veltatec.app_home.bean.TotalListBean;
import com.veltatec.app_home.mvp.contract.HomeContract;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.net.callback.OnResultCallBack;

public class HomeModel implements HomeContract.Model {
    @Override
    public void getTotalList(OnResultCallBack<TotalListBean> callBack) {
        HttpUtils.getInstance().jsonRequest("/app/index/getIndexData", callBack);
    }

    @Override
    public void getColumnCourse(OnResultCallBack<ColumnCourseBean> callBack, Object param) {
        // param is sent as the request parameters of the column course query.
        HttpUtils.getInstance().jsonRequest("/app/index/getColumnCourse", param, callBack);
    }
}
