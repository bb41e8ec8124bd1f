/*
 * Stand-in for Novate, the HTTP client that HttpUtils wraps, over OkHttp 3. Requests run on
 * OkHttp's threads: the body is handed to the callback's onHandleResponse there, and onNext,
 * onError and onFailure are called on the main thread. Every request then ends with onCompleted,
 * failed or not, as the callers end their loading there.
 */
package com.tamic.novate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tamic.novate.callback.ResponseCallback;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Novate {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Map<String, List<Cookie>> cookieStore = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final OkHttpClient client;
    private final HttpUrl baseUrl;
    private final Map<String, String> headers;

    /** One client for all requests, so that they share threads, connections and cookies. */
    private static final OkHttpClient cookieClient = new OkHttpClient.Builder().cookieJar(new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            synchronized (cookieStore) {
                cookieStore.put(url.host(), cookies);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            synchronized (cookieStore) {
                List<Cookie> cookies = cookieStore.get(url.host());
                return cookies == null ? Collections.<Cookie>emptyList() : cookies;
            }
        }
    }).build();

    private Novate(Builder builder) {
        client = builder.cookie ? cookieClient : cookieClient.newBuilder().cookieJar(CookieJar.NO_COOKIES).build();
        baseUrl = HttpUrl.get(builder.baseUrl);
        headers = new HashMap<>(builder.headers);
    }

    public void rxGet(String tag, String url, Map<String, Object> parameters, ResponseCallback callback) {
        HttpUrl.Builder urlBuilder = resolve(url).newBuilder();
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(tag, request(urlBuilder.build()).get(), callback);
    }

    public void rxPost(String tag, String url, Map<String, Object> parameters, ResponseCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(tag, request(resolve(url)).post(form.build()), callback);
    }

    public void rxJson(Object tag, String url, String json, ResponseCallback callback) {
        enqueue(tag, request(resolve(url)).post(RequestBody.create(JSON, json)), callback);
    }

    public void rxUploadWithPart(String tag, String url, File file, ResponseCallback callback) {
        rxUploadWithPartListByFile(tag, url, Collections.singletonList(file), callback);
    }

    public void rxUploadWithPartListByFile(Object tag, String url, List<File> files, ResponseCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            body.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        enqueue(tag, request(resolve(url)).post(body.build()), callback);
    }

    public void rxDownload(String url, ResponseCallback callback) {
        enqueue(null, request(resolve(url)).get(), callback);
    }

    private HttpUrl resolve(String url) {
        HttpUrl resolved = baseUrl.resolve(url);
        if (resolved == null) {
            throw new IllegalArgumentException("Bad url: " + url);
        }
        return resolved;
    }

    private Request.Builder request(HttpUrl url) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    @SuppressWarnings("unchecked")
    private void enqueue(Object tag, Request.Builder request, final ResponseCallback callback) {
        callback.setTag(tag);
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(() -> {
                    callback.onFailure(call, e);
                    callback.onCompleted(tag);
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final Object data = callback.onHandleResponse(response.body());
                    mainHandler.post(() -> {
                        try {
                            callback.onNext(tag, call, data);
                        } catch (RuntimeException e) {
                            callback.onError(tag, new Throwable(e, -1, e.getMessage()));
                        }
                        callback.onCompleted(tag);
                    });
                } catch (final Exception e) {
                    final int code = response.code();
                    mainHandler.post(() -> {
                        callback.onError(tag, new Throwable(e, code, e.getMessage()));
                        callback.onCompleted(tag);
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    public static class Builder {

        private final Map<String, String> headers = new HashMap<>();
        private boolean cookie;
        private String baseUrl;

        public Builder(Context context) {
        }

        public Builder addCookie(boolean cookie) {
            this.cookie = cookie;
            return this;
        }

        public Builder addHeader(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Novate build() {
            return new Novate(this);
        }
    }
}
