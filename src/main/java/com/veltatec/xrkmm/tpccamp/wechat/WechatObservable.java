/*
 * Broadcasts integer state codes; setChanged is needed because notifyObservers does nothing
 * otherwise.
 */
package com.veltatec.xrkmm.tpccamp.wechat;

import java.util.Observable;

/**
 * 微信的信号。
 *
 */
public class WechatObservable extends Observable {

    public void sendStateChange(int state) {
        setChanged();
        notifyObservers(state);
    }
}
