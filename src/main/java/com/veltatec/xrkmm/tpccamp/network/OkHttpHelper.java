/*
 * Fetches a URL with one shared OkHttpClient and decodes the body into a Bitmap on OkHttp's
 * callback thread. It then posts exactly one of onSuccess or onFailure to the main looper.
 */
package com.veltatec.xrkmm.tpccamp.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用 OkHttp 下载图片，结果在主线程回调
 */
public class OkHttpHelper {

    private static final OkHttpHelper instance = new OkHttpHelper();

    private final OkHttpClient client = new OkHttpClient();

    public static OkHttpHelper getInstance() {
        return instance;
    }

    /**
     * 失败时 errorCode 为 HTTP 状态码，连接或解码失败时为 -1
     */
    public void requestBitmapFromUrl(String url, NetworkHandler handler, Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        // enqueue returns at once; the callbacks below run later on an OkHttp worker thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors carry no status code, so -1 is reported.
                main.post(() -> handler.onFailure(-1));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is closed when this block ends, after the stream has been decoded.
                try (Response body = response) {
                    Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(body.body().byteStream()) : null;
                    // A 404 gives onFailure(404); a 200 whose body does not decode gives a null
                    // bitmap, so onFailure(-1).
                    int code = response.isSuccessful() ? -1 : response.code();
                    main.post(() -> {
                        if (bitmap != null) {
                            handler.onSuccess(bitmap);
                        } else {
                            handler.onFailure(code);
                        }
                    });
                }
            }
        });
    }
}
