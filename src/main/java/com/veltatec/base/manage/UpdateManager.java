/*
 * Downloads an update package through the shared HttpUtils client into the app's external
 * downloads directory. The file is named after the last path segment of the URL, and start,
 * completion and failure are each shown as a toast. Each getInstance call builds a new object that
 * holds only the application context.
 */
package com.veltatec.base.manage;

import android.content.Context;
import android.os.Environment;

import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxFileCallBack;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.utils.ToastUtils;

import java.io.File;

import okhttp3.Call;

/**
 * 下载新版本安装包到应用的下载目录
 */
public class UpdateManager {

    private final Context context;

    private UpdateManager(Context context) {
        // Keeps the application context, not the caller's, because the download callback uses it
        // after download returns.
        this.context = context.getApplicationContext();
    }

    public static UpdateManager getInstance(Context context) {
        return new UpdateManager(context);
    }

    public void download(String url) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Everything after the last '/' becomes the file name, so a URL ending in .../pkg/app.apk
        // saves as app.apk.
        String name = url.substring(url.lastIndexOf('/') + 1);
        ToastUtils.show(context, "开始下载新版本");
        HttpUtils.getInstance().downloadFile(url, new RxFileCallBack(dir.getAbsolutePath(), name) {
            @Override
            public void onNext(Object tag, Call call, File file) {
                ToastUtils.show(context, "下载完成：" + file.getName());
            }

            @Override
            public void onError(Object tag, Throwable e) {
                ToastUtils.show(context, "下载失败");
            }

            // A cancelled download shows no toast.
            @Override
            public void onCancel(Object tag, Throwable e) {
            }
        });
    }
}
