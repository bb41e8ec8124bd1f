/*
 * Converts dp and sp to pixels, rounding to the nearest pixel by adding 0.5 before truncating.
 * Example: 6 dp at density 2.75 is 16.5 + 0.5, giving 17 px. dp2px uses the system display
 * metrics, so it needs no Context.
 */
package com.veltatec.base.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class PxUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
