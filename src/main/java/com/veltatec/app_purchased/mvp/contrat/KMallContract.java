/*
 * Contract for a column product list: the presenter passes a request object to the model, whose
 * KMallBean result reaches the view as a list of its DataBean entries.
 */
package com.veltatec.app_purchased.mvp.contrat;

import com.veltatec.app_purchased.bean.KMallBean;
import com.veltatec.base.mvp.IBaseModel;
import com.veltatec.base.mvp.IBaseView;
import com.veltatec.base.net.callback.OnResultCallBack;

import java.util.List;

/**
 专栏product列表
 */

public interface KMallContract {
    interface View extends IBaseView {
        void columnInfoList(List<KMallBean.DataBean> dataList);

    }

    interface Presenter {
        void getColumnInfoList(Object object);
    }

    interface Model extends IBaseModel {
        void columnInfoList(OnResultCallBack<KMallBean> callBack, Object object);
    }

}
