/*
 * Stand-in for AgentWeb's settings base (AgentWeb is not served): the WebView's client settings
 * and its download listener.
 */
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements IAgentWebSettings, WebListenerManager {

    private WebSettings webSettings;

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    void apply(AgentWeb agentWeb, WebView webView) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        // Always LOAD_DEFAULT, whereas AgentWeb switches to LOAD_CACHE_ELSE_NETWORK when the
        // device has no network.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        bindAgentWebSupport(agentWeb);
        setDownloader(webView, null);
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }

    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        webView.setDownloadListener(downloadListener);
        return this;
    }
}
