/*
 * Formats an amount in cents as yuan with two decimals. Locale.US keeps the decimal point a dot on
 * any device; for example, 5 cents gives ￥0.05.
 */
package com.veltatec.base.utils;

import java.util.Locale;

/**
 * 金额：以分为单位
 */
public class MoneyUtils {

    /**
     * 分转为带符号的元，如 1990 为 "￥19.90"
     */
    public static String moneyPrice(long cents) {
        return String.format(Locale.US, "￥%.2f", cents / 100.0);
    }
}
