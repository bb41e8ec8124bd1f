/*
 * Main-screen model whose update check body is empty, so the callback it receives is never
 * invoked.
 */
package com.veltatec.app_purchased.main;

import com.veltatec.base.net.callback.OnResultCallBack;

public class MainModel implements MainContract.Model {
    @Override
    public void checkUpdate(OnResultCallBack callBack) {
    }

}
