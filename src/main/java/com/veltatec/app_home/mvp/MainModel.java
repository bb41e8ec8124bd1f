/*
 * Model for the main screen; checkUpdate accepts a callback and returns without issuing a request
 * or calling it.
 */
package com.veltatec.app_home.mvp;

import com.veltatec.app_home.mvp.contract.MainContract;
import com.veltatec.base.net.callback.OnResultCallBack;

public class MainModel implements MainContract.Model {

    @Override
    public void checkUpdate(OnResultCallBack callBack) {
    }

}
