/*
 * Stand-in for Qiyu Unicorn, the customer-service SDK (the service is not rebuilt). It keeps the
 * app key and the user the app hands it.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

    private static String appKey;
    private static YSFUserInfo userInfo;

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return appKey != null;
    }

    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }
}
