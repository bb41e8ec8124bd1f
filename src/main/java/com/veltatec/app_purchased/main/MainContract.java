/*
 * Declares the view, presenter and model roles for the main screen: the presenter's update check
 * goes through the model, which reports through a callback, and results reach the view as an
 * AppInfo or a Template list.
 */
package com.veltatec.app_purchased.main;

import com.veltatec.base.bean.AppInfo;
import com.veltatec.base.bean.Template;
import com.veltatec.base.mvp.IBaseModel;
import com.veltatec.base.mvp.IBaseView;
import com.veltatec.base.net.callback.OnResultCallBack;

import java.util.List;

public interface MainContract {
    interface View extends IBaseView {
        void needUpdate(AppInfo appInfo);

        void tabList(List<Template> tabList);
    }

    interface Presenter {
        void  checkUpdate();

        void getTabList();
    }

    interface Model extends IBaseModel {
         void checkUpdate(OnResultCallBack callBack);
    }
}
