/*
 * Sits in the AgentWeb middleware chain, logging JavaScript alerts and progress changes before
 * passing each on through the base class.
 */
package com.veltatec.base.web;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.just.agentweb.MiddlewareWebChromeBase;

/**
 * 可以做自己需要的处理
 */
public class MiddlewareChromeClient extends MiddlewareWebChromeBase {

    /**
     * 在js交互的时候进行拦截
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Log.i("Info", "onJsAlert:" + url);
        // Returning the chain's result leaves the decision on whether the alert was handled to
        // later handlers.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The VdsAgent start and end calls bracket the super call and the log line.
        VdsAgent.onProgressChangedStart(view, newProgress);
        super.onProgressChanged(view, newProgress);
        Log.i("Info", "onProgressChanged:");
        VdsAgent.onProgressChangedEnd(view, newProgress);
    }
}
