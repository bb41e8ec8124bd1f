/*
 * Stand-in for Novate's generic callback: onHandleResponse fills code, msg and dataResponse,
 * and onNext hands them on.
 */
package com.tamic.novate.callback;

import okhttp3.Call;

public abstract class RxGenericsCallback<T, E> extends ResponseCallback<T, E> {

    protected int code;
    protected String msg;
    protected T dataResponse;

    @Override
    public void onNext(Object tag, Call call, T response) {
        onNext(tag, code, msg, response);
    }

    public abstract void onNext(Object tag, int code, String msg, T response);
}
