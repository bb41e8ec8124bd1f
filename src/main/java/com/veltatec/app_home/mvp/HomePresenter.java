/*
 * Drives the home screen: start fetches the index data, and each request shows a loading
 * indicator, asks HomeModel for data and forwards a successful response to the view. A response is
 * passed on only when it is non-null and its code is 0; any other response never reaches the view,
 * and the indicator is dismissed from the failure and completion callbacks.
 */
package com.veltatec.app_home.mvp;

import com.veltatec.app_home.bean.ColumnCourseBean;
import com.veltatec.app_home.bean.TotalListBean;
import com.veltatec.app_home.mvp.contract.HomeContract;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.net.callback.OnResultCallBack;

public class HomePresenter extends BasePresenter<HomeContract.Model, HomeContract.View>
        implements HomeContract.Presenter {

    @Override
    public void getTotalList() {
        showLoading();
        getModule().getTotalList(new OnResultCallBack<TotalListBean>() {
            @Override
            public void onSuccess(boolean isFromCache, int urlCode, String msg, Object params, TotalListBean totalListBean) {
                if (totalListBean != null && totalListBean.getCode() == 0) {
                    getView().totalList(totalListBean);
                }
            }

            @Override
            public void onFailure(Object params, Exception e) {
                dismissLoading();
            }

            @Override
            public void onCompleted() {
                dismissLoading();
            }
        });
    }

    @Override
    public void getColumnCourse(Object param) {
        // The indicator is shown before the request goes out; onFailure and onCompleted both hide
        // it, while onSuccess leaves it as it is.
        showLoading();
        getModule().getColumnCourse(new OnResultCallBack<ColumnCourseBean>() {
            @Override
            public void onSuccess(boolean isFromCache, int urlCode, String msg, Object params, ColumnCourseBean columnCourseBean) {
                if (columnCourseBean != null && columnCourseBean.getCode() == 0) {
                    getView().columnCourseData(columnCourseBean);
                }
            }

            @Override
            public void onFailure(Object params, Exception e) {
                dismissLoading();
            }

            @Override
            public void onCompleted() {
                dismissLoading();
            }
        }, param);
    }

    @Override
    protected HomeContract.Model createModule() {
        return new HomeModel();
    }

    @Override
    public void start() {
        // Starting the presenter loads only the index data; column courses are fetched only when
        // getColumnCourse is called with a param.
        getTotalList();
    }
}
