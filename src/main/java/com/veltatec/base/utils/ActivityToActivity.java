/*
 * Opens screens by ARouter path, by activity class through an Intent, or as web pages through
 * WebViewActivity. Maps of extras are turned into a Bundle by toBundle, which picks a typed put
 * for each value, so the target must read each key with the matching getter.
 */
package com.veltatec.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.veltatec.base.activity.WebViewActivity;
import com.veltatec.base.net.NetConfig;

import java.io.Serializable;
import java.util.Map;

/**
 * 页面跳转：路由、Class 和网页
 */
public class ActivityToActivity {

    public static void toActivity(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    public static void toActivity(String path, Map<String, ?> extras) {
        // extras must not be null here, because toBundle iterates over it directly.
        ARouter.getInstance().build(path).with(toBundle(extras)).navigation();
    }

    public static void toActivity(Context context, Class<?> clazz) {
        toActivity(context, clazz, null);
    }

    public static void toActivity(Context context, Class<?> clazz, Map<String, Object> extras) {
        Intent intent = new Intent(context, clazz);
        if (extras != null) {
            intent.putExtras(toBundle(extras));
        }
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开网页
     */
    public static void toWebView(Context context, String url) {
        WebViewActivity.actionStart(context, url);
    }

    /**
     * 打开 H5 站点的页面，path 如 "/c/12"
     */
    public static void toXRKMMWebView(Context context, String path) {
        toWebView(context, NetConfig.Url.getWebBaseUrl() + path);
    }

    /**
     * 按值的类型放入 extras
     */
    private static Bundle toBundle(Map<String, ?> extras) {
        Bundle bundle = new Bundle();
        // Order of checks matters: Integer, Long and Boolean come first, then digit-only strings.
        // Float, Double and other values reach the Serializable branch.
        for (Map.Entry<String, ?> entry : extras.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof String && ((String) value).matches("\\d{1,18}")) {
                // 网页传来的 id 是数字文本，页面按 long 读取
                bundle.putLong(entry.getKey(), Long.parseLong((String) value));
            } else if (value instanceof String || value == null) {
                // Strings of 1 to 18 digits were already stored as long above, so "12" becomes
                // 12L. Eighteen digits always fit in a long, whose maximum has 19 digits. Other
                // strings, such as "12a" or 19-digit text, stay strings, and null is stored as a
                // null String.
                bundle.putString(entry.getKey(), (String) value);
            } else {
                // Any other value must be Serializable, or the cast throws ClassCastException.
                bundle.putSerializable(entry.getKey(), (Serializable) value);
            }
        }
        return bundle;
    }
}
