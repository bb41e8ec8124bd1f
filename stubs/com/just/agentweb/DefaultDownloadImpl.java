/*
 * Stand-in for AgentWeb's download listener (AgentWeb is not served): a download the page starts
 * becomes a Downloader request, unless the permission hook keeps it.
 */
package com.just.agentweb;

import android.app.Activity;
import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.download.library.ResourceRequest;

public class DefaultDownloadImpl implements DownloadListener {

    protected Context mContext;
    private final PermissionInterceptor permissionInterceptor;

    protected DefaultDownloadImpl(Activity activity, WebView webView, PermissionInterceptor permissionInterceptor) {
        this.mContext = activity.getApplicationContext();
        this.permissionInterceptor = permissionInterceptor;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (permissionInterceptor != null && permissionInterceptor.intercept(url,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, "download")) {
            return;
        }
        taskEnqueue(createResourceRequest(url));
    }

    protected ResourceRequest createResourceRequest(String url) {
        return com.download.library.DownloadImpl.getInstance().with(mContext).url(url);
    }

    protected void taskEnqueue(ResourceRequest request) {
        request.enqueue(new com.download.library.DownloadListenerAdapter());
    }
}
