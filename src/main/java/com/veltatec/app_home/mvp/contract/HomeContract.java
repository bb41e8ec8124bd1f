/*
 * Defines the home screen's three MVP roles. The presenter asks for column courses and the home
 * summary, and the model fetches each through an OnResultCallBack. The view receives banner,
 * column-course and summary data. HomeFragment passes a ResultColumnCourseBean.DataBean as the
 * getColumnCourse param.
 */
package com.veltatec.app_home.mvp.contract;

import com.veltatec.app_home.bean.BannerInfo;
import com.veltatec.app_home.bean.ColumnCourseBean;
import com.veltatec.app_home.bean.TotalListBean;
import com.veltatec.base.mvp.IBaseModel;
import com.veltatec.base.mvp.IBaseView;
import com.veltatec.base.net.callback.OnResultCallBack;

import java.util.List;

public interface HomeContract {

    interface View extends IBaseView {

        void bannerData(List<BannerInfo> data);

        void columnCourseData(ColumnCourseBean bean);

        void totalList(TotalListBean totalListBean);
    }

    interface Presenter {

        void getColumnCourse(Object param);

        void getTotalList();
    }


    interface Model extends IBaseModel {

        void getColumnCourse(OnResultCallBack<ColumnCourseBean> callBack, Object param);

        void getTotalList(OnResultCallBack<TotalListBean> callBack);
    }
}
