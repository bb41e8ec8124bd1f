/*
 * Stand-in for ARouter's own TextUtils (the app calls only isEmpty).
 */
package com.alibaba.android.arouter.utils;

public class TextUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
