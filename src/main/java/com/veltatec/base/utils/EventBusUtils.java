/*
 * Thin wrappers around the default EventBus instance.
 */
package com.veltatec.base.utils;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * EventBus 工具
 */
public class EventBusUtils {

    /**
     * 没有 @Subscribe 方法的对象不注册
     */
    public static void register(Object subscriber) {
        // EventBus throws when the subscriber has no @Subscribe methods; that exception is logged
        // and ignored. The isRegistered check makes a second register call do nothing.
        try {
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().register(subscriber);
            }
        } catch (EventBusException e) {
            Log.w("EventBusUtils", e.getMessage());
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
