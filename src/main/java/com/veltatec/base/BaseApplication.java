/*
 * Application subclass that keeps itself in a static field for getApplication and, in onCreate,
 * starts ARouter, WechatHelper, the Qiyu Unicorn SDK with QIYU_APP_KEY and Logger's Android
 * adapter.
 */
package com.veltatec.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.qiyukf.unicorn.api.Unicorn;
import com.veltatec.xrkmm.tpccamp.wechat.WechatHelper;

/**
 * 基类 Application：启动路由、微信、七鱼客服和日志
 */
public class BaseApplication extends Application {

    /** 七鱼客服的 AppKey */
    public static final String QIYU_APP_KEY = "YOUR_QIYU_APP_KEY";

    private static BaseApplication application;

    /**
     * Returns null until onCreate has run.
     */
    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        ARouter.init(this);
        WechatHelper.initSDK(this);
        Unicorn.init(this, QIYU_APP_KEY);
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
