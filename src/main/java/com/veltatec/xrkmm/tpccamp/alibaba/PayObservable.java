/*
 * Broadcasts an integer payment state to every registered observer.
 */
package com.veltatec.xrkmm.tpccamp.alibaba;

import java.util.Observable;

public class PayObservable extends Observable {

    public void sendStateChange(int state) {
        setChanged();
        notifyObservers(state);
    }
}
