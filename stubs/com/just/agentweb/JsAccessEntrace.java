/*
 * Stand-in for AgentWeb's JS access: calls a page function with the given arguments.
 */
package com.just.agentweb;

import android.webkit.WebView;

public class JsAccessEntrace {

    private final WebView webView;

    JsAccessEntrace(WebView webView) {
        this.webView = webView;
    }

    /** Runs method(param1,param2,...) in the page; each param is passed as written. */
    public void quickCallJs(String method, String... params) {
        StringBuilder js = new StringBuilder(method).append('(');
        for (int i = 0; i < params.length; i++) {
            js.append(i == 0 ? "" : ",").append(params[i]);
        }
        webView.evaluateJavascript(js.append(')').toString(), null);
    }
}
