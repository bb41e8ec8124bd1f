/*
 * Defines the main screen's MVP roles. The presenter loads the tab list and checks for updates,
 * and the view receives templates for the tabs or an AppInfo when an update is needed. The model
 * handles only the update check.
 */
package com.veltatec.app_home.mvp.contract;

import com.veltatec.base.bean.AppInfo;
import com.veltatec.base.bean.Template;
import com.veltatec.base.mvp.IBaseModel;
import com.veltatec.base.mvp.IBaseView;
import com.veltatec.base.net.callback.OnResultCallBack;

import java.util.List;

public interface MainContract {

    interface Presenter {
        // 获取 tab 列表
        void getTabList();

        // 检查更新
        void checkUpdate();
    }

    interface View extends IBaseView {
        void tabList(List<Template> list);

        void needUpdate(AppInfo appInfo);
    }

    interface Model extends IBaseModel {
        void checkUpdate(OnResultCallBack callBack);
    }
}
