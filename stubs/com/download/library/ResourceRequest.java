/*
 * Stand-in for the Downloader's request (com.download.library, not served): one GET on OkHttp into
 * the app's download folder, retried on I/O errors, with progress in a notification when asked.
 */
package com.download.library;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ResourceRequest extends Extra {

    private static final String CHANNEL = "download";
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    ResourceRequest(Context context) {
        this.context = context;
    }

    public ResourceRequest url(String url) {
        this.url = url;
        return this;
    }

    public ResourceRequest quickProgress() {
        quickProgress = true;
        return this;
    }

    /** A header with no name is not sent. */
    public ResourceRequest addHeader(String name, String value) {
        if (name != null && !name.isEmpty()) {
            headers.put(name, value);
        }
        return this;
    }

    public ResourceRequest setEnableIndicator(boolean enable) {
        enableIndicator = enable;
        return this;
    }

    /** The downloaded file is opened when done, without an MD5 check. */
    public ResourceRequest autoOpenIgnoreMD5() {
        autoOpen = true;
        return this;
    }

    public ResourceRequest setRetry(int retry) {
        this.retry = retry;
        return this;
    }

    /** Longest wait for the next bytes, in ms. */
    public ResourceRequest setBlockMaxTime(long millis) {
        blockMaxTime = millis;
        return this;
    }

    public void enqueue(final DownloadListenerAdapter listener) {
        new Thread(() -> {
            Throwable failure = null;
            File file = null;
            for (int attempt = 0; attempt <= retry; attempt++) {
                try {
                    file = download(listener);
                    failure = null;
                    break;
                } catch (IOException e) {
                    failure = e;
                }
            }
            final Throwable error = failure;
            final Uri path = file == null ? null : Uri.fromFile(file);
            final String mime = file == null ? null : mimeOf(file.getName());
            main.post(() -> {
                notify(error == null ? "下载完成" : "下载失败", -1);
                if (!listener.onResult(error, path, url, this) && error == null && autoOpen) {
                    Intent open = new Intent(Intent.ACTION_VIEW).setDataAndType(path, mime)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(open);
                    } catch (RuntimeException ignored) {
                        // no app opens this type
                    }
                }
            });
        }).start();
    }

    private File download(final DownloadListenerAdapter listener) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(blockMaxTime, TimeUnit.MILLISECONDS).build();
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            final long length = response.body().contentLength();
            final String disposition = response.header("Content-Disposition");
            final String mime = response.header("Content-Type");
            main.post(() -> listener.onStart(url, null, disposition, mime, length, this));
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            dir.mkdirs();
            File file = new File(dir, fileName(disposition));
            long start = System.currentTimeMillis();
            long reported = 0;
            long done = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (quickProgress || now - reported >= 1000) {
                        reported = now;
                        final long downloaded = done;
                        main.post(() -> {
                            listener.onProgress(url, downloaded, length, now - start);
                            notify("正在下载", length > 0 ? (int) (downloaded * 100 / length) : 0);
                        });
                    }
                }
            }
            return file;
        }
    }

    private String fileName(String disposition) {
        if (disposition != null && disposition.contains("filename=")) {
            return disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "").trim();
        }
        String name = Uri.parse(url).getLastPathSegment();
        return name == null || name.isEmpty() ? "download" : name;
    }

    private static String mimeOf(String name) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(name));
    }

    /** The notification of this download: its progress (0..100), or -1 for the end. */
    private void notify(String text, int progress) {
        if (!enableIndicator) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        android.app.Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new android.app.Notification.Builder(context, CHANNEL) : new android.app.Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(fileName(null)).setContentText(text);
        if (progress >= 0) {
            builder.setProgress(100, progress, false);
        }
        manager.notify(url.hashCode(), builder.build());
    }
}
