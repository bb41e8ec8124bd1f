/*
 * Logs each page-load progress value, wrapping the default handling between the GrowingIO VdsAgent
 * start and end hooks.
 */
package com.veltatec.base.web;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class CommonWebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The start hook comes before super and the end hook after the log, so the hooks bracket
        // the whole callback.
        VdsAgent.onProgressChangedStart(view, newProgress);
        super.onProgressChanged(view, newProgress);
        Log.i("CommonWebChromeClient","onProgressChanged:"+newProgress+"  view:"+view);
        VdsAgent.onProgressChangedEnd(view, newProgress);
    }
}
