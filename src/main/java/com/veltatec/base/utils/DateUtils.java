/*
 * Formats epoch milliseconds with the caller's pattern. A new formatter is built for each call, so
 * no formatter is shared between threads; the device's default time zone applies.
 */
package com.veltatec.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    /**
     * 毫秒时间按 pattern（如 yyyy-MM-dd）格式化
     */
    public static String getFormatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
