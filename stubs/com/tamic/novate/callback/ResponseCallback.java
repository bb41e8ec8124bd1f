/*
 * Stand-in for Novate's response callback. Novate calls onHandleResponse with the body off the
 * main thread, then onNext on the main thread; an HTTP or handling error goes to onError, a failed
 * connection to onFailure. onCompleted ends every request, failed or not.
 */
package com.tamic.novate.callback;

import com.tamic.novate.Throwable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class ResponseCallback<T, E> implements Callback {

    protected Object tag;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public abstract T onHandleResponse(ResponseBody response) throws Exception;

    public abstract void onNext(Object tag, Call call, T response);

    public abstract void onError(Object tag, Throwable e);

    public abstract void onCancel(Object tag, Throwable e);

    public void onCompleted(Object tag) {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        onError(tag, new Throwable(e, -1, e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
    }
}
