/*
 * Stand-in for Qiyu Unicorn, the customer-service SDK (the service is not rebuilt). It keeps the
 * app key and the user the app hands it; opening the service screen is recorded in the log
 * (tag "Unicorn") with the title, the source and that user.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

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

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.i("Unicorn", "openServiceActivity " + title + " from " + source.sourceTitle
                + " user " + (userInfo == null ? null : userInfo.userId));
    }
}
