/*
 * Stand-in for Novate's list callback; HttpUtils only routes it to its own request overload.
 */
package com.tamic.novate.callback;

import okhttp3.ResponseBody;

public abstract class RxListCallback<T> extends ResponseCallback<T, ResponseBody> {
}
