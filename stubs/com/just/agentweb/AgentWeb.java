/*
 * Stand-in for AgentWeb, the WebView wrapper (not served): one WebView and its JS access.
 */
package com.just.agentweb;

import android.webkit.WebView;

public class AgentWeb {

    private final JsAccessEntrace jsAccessEntrace;

    AgentWeb(WebView webView) {
        jsAccessEntrace = new JsAccessEntrace(webView);
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }
}
