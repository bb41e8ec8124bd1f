/*
 * Stand-in for AgentWeb's chrome middleware (AgentWeb is not served): it sees each call first and
 * hands it on to the screen's chrome client.
 */
package com.just.agentweb;

import android.webkit.JsResult;
import android.webkit.WebView;

public class MiddlewareWebChromeBase extends WebChromeClient {

    android.webkit.WebChromeClient next;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (next != null) {
            next.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (next != null) {
            next.onReceivedTitle(view, title);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return next != null ? next.onJsAlert(view, url, message, result) : super.onJsAlert(view, url, message, result);
    }
}
