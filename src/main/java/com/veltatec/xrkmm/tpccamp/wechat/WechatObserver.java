/*
 * Receives state broadcasts, unboxes the argument as an int and passes it to the subclass's
 * handleStateChange.
 */
package com.veltatec.xrkmm.tpccamp.wechat;

import java.util.Observable;
import java.util.Observer;

/**
 * 微信的观察者
 *
 */
public abstract class WechatObserver implements Observer {

    @Override
    public void update(Observable o, Object arg) {
        // A null argument throws NullPointerException here, and a non-Integer one throws
        // ClassCastException.
        int state = (int) arg;
        handleStateChange(state);
    }

    /**
     * 处理信号改变
     *
     * @param state 状态码
     */
    public abstract void handleStateChange(int state);
}
