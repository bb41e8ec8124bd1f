/*
 * Static helpers read app and device facts (version name, ANDROID_ID, first IPv4 address), copy
 * text to the clipboard and debounce clicks. Only isFastClick keeps state: one timestamp shared by
 * every caller in the process.
 */
package com.veltatec.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.veltatec.base.BaseApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 通用工具
 */
public class Utils {

    /**
     * Debounce window in milliseconds, compared with the gap between System.currentTimeMillis
     * readings.
     */
    private static final int FAST_CLICK_DELAY = 1000;

    /**
     * Time of the last call that isFastClick accepted; it starts at 0, so the first call returns
     * false.
     */
    private static long lastClickTime;

    public static String getVersionName() {
        BaseApplication app = BaseApplication.getApplication();
        try {
            // Flag 0 asks for no extra package details; the catch turns a failed lookup into an
            // empty string.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 设备的 ANDROID_ID
     */
    public static String getAppId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备的第一个非回环 IPv4 地址
     */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces and their addresses are walked in enumeration order, so "first" means
            // first found, not a preferred network.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // A 4-byte raw address is IPv4; IPv6 addresses have 16 bytes and are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        // Empty string when no non-loopback IPv4 address exists or the lookup threw.
        return "";
    }

    /**
     * 距上次调用不到 1 秒时返回 true
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A rejected call leaves lastClickTime untouched, so the window counts from the last
        // accepted call: accepted at 0 ms, a call at 600 ms returns true, one at 1100 ms returns
        // false and becomes the new start.
        if (now - lastClickTime < FAST_CLICK_DELAY) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the new clip replaces whatever the clipboard held.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
