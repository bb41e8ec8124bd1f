/*
 * Base observer that unboxes the payment state an observable sends and hands it to a subclass.
 */
package com.veltatec.xrkmm.tpccamp.alibaba;

import java.util.Observable;
import java.util.Observer;

public abstract class PayObserver implements Observer {

    @Override
    public void update(Observable o, Object arg) {
        int state= (int) arg;
        handleStateChange(state);
    }

    public abstract void handleStateChange(int state);

}
