/*
 * Contract for the member page: the presenter triggers two loads, the model runs each request with
 * a result callback, and the view receives the member page data and the activity award record.
 */
package com.veltatec.app_vip.mvp.contrat;

import com.veltatec.app_vip.bean.VipActivityAwardBean;
import com.veltatec.app_vip.bean.VipBean;
import com.veltatec.base.mvp.IBaseModel;
import com.veltatec.base.mvp.IBaseView;
import com.veltatec.base.net.callback.OnResultCallBack;

public interface VipContract {
    interface View extends IBaseView {

        void onMemberPageData(VipBean.DataBean data);

        void onActivityRecordMain(VipActivityAwardBean data);
    }

    interface Presenter {

        void getMemberPageData();

        void getActivityRecordMain();
    }

    interface Model extends IBaseModel {

        void memberPageData(OnResultCallBack<VipBean> onResultCallBack);

        void getActivityRecordMain(OnResultCallBack<VipActivityAwardBean> callBack);
    }
}
