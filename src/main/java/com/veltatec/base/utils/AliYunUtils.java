package com.veltatec.base.utils;

import android.app.Activity;

import com.veltatec.base.bean.AiliYunbean;
import com.veltatec.base.net.Api;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.net.callback.OnResultCallBack;

/**
 * 阿里云 OSS：取临时凭证
 */
public class AliYunUtils {

    private static AiliYunbean.DataBean credentials;

    public static void initAliYun(Activity activity) {
        HttpUtils.getInstance().getRequest(Api.ALIYUN_FETCHOSSCREDENTIALS, new OnResultCallBack<AiliYunbean>() {
            @Override
            public void onSuccess(boolean success, int code, String msg, Object tag, AiliYunbean bean) {
                if (code == 0 && bean != null) {
                    credentials = bean.getData();
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
            }

            @Override
            public void onCompleted() {
            }
        });
    }
}
