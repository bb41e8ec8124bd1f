/*
 * Stand-in for AgentWeb, the WebView wrapper (not served): the builder the app calls, done on one
 * android.webkit.WebView in a frame with a progress line and an error page; JS objects, headers
 * for a URL's origin, back in history, reload.
 */
package com.just.agentweb;

import android.app.Activity;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AgentWeb {

    public enum SecurityType { STRICT_CHECK }

    private final Activity activity;
    private final WebView webView;
    private final FrameLayout frame;
    private ProgressBar indicator;
    private View errorView;
    private IAgentWebSettings settings;
    private PermissionInterceptor permissionInterceptor;
    private SecurityType securityType;
    private final Map<String, Map<String, String>> headers = new HashMap<>();
    private final JsAccessEntrace jsAccessEntrace;

    AgentWeb(WebView webView) {
        this.activity = null;
        this.webView = webView;
        this.frame = null;
        jsAccessEntrace = new JsAccessEntrace(webView);
    }

    private AgentWeb(Activity activity) {
        this.activity = activity;
        webView = new WebView(activity);
        frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        jsAccessEntrace = new JsAccessEntrace(webView);
    }

    public static Builder with(Activity activity) {
        return new Builder(new AgentWeb(activity));
    }

    public AgentWeb ready() {
        return this;
    }

    /** Loads the url with the headers given for its origin. */
    public AgentWeb go(String url) {
        Map<String, String> extra = headers.get(origin(url));
        webView.loadUrl(url, extra == null ? new HashMap<>() : extra);
        return this;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return (name, object) -> {
            if (securityType == SecurityType.STRICT_CHECK && !hasJsMethod(object)) {
                throw new IllegalArgumentException(name + " has no @JavascriptInterface method");
            }
            webView.addJavascriptInterface(object, name);
        };
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public IAgentWebSettings getAgentWebSettings() {
        return settings;
    }

    public PermissionInterceptor getPermissionInterceptor() {
        return permissionInterceptor;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    public UrlLoader getUrlLoader() {
        return webView::reload;
    }

    /** Goes back in the page's history; false when there is none. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    /** The main frame failed: the error page covers the WebView; a tap on it reloads. */
    void showError() {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    void pageStarted() {
        if (errorView != null && !errorReload) {
            errorView.setVisibility(View.GONE);
        }
        errorReload = false;
    }

    private boolean errorReload;

    void progress(int newProgress) {
        if (indicator != null) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    private static boolean hasJsMethod(Object object) {
        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                return true;
            }
        }
        return false;
    }

    static String origin(String url) {
        Uri uri = Uri.parse(url == null ? "" : url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    public interface JsInterfaceHolder {
        void addJavaObject(String name, Object object);
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public interface UrlLoader {
        void reload();
    }

    public static class Builder {

        private final AgentWeb agentWeb;
        private WebViewClient webViewClient;
        private android.webkit.WebChromeClient chromeClient;
        private MiddlewareWebChromeBase middlewareChrome;
        private int errorLayout;
        private int errorClickId;

        Builder(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public Builder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams params) {
            parent.addView(agentWeb.frame, index, params);
            return this;
        }

        public Builder useDefaultIndicator() {
            agentWeb.indicator = new ProgressBar(agentWeb.activity, null, android.R.attr.progressBarStyleHorizontal);
            agentWeb.frame.addView(agentWeb.indicator, new FrameLayout.LayoutParams(-1,
                    (int) (3 * agentWeb.activity.getResources().getDisplayMetrics().density)));
            return this;
        }

        public Builder setAgentWebWebSettings(IAgentWebSettings settings) {
            agentWeb.settings = settings;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public Builder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            return this;
        }

        public Builder setPermissionInterceptor(PermissionInterceptor interceptor) {
            agentWeb.permissionInterceptor = interceptor;
            return this;
        }

        public Builder setSecurityType(SecurityType type) {
            agentWeb.securityType = type;
            return this;
        }

        public Builder setMainFrameErrorView(int layout, int clickId) {
            errorLayout = layout;
            errorClickId = clickId;
            return this;
        }

        public Builder useMiddlewareWebChrome(MiddlewareWebChromeBase chrome) {
            middlewareChrome = chrome;
            return this;
        }

        /** The header goes with each load of a page of this url's origin. */
        public Builder additionalHttpHeader(String url, String name, String value) {
            String origin = origin(url);
            if (!agentWeb.headers.containsKey(origin)) {
                agentWeb.headers.put(origin, new HashMap<>());
            }
            agentWeb.headers.get(origin).put(name, value);
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /** Links of other schemes than http(s) are kept from the page (the WebView can't open them). */
        public Builder interceptUnkownUrl() {
            return this;
        }

        public AgentWeb createAgentWeb() {
            final AgentWeb web = agentWeb;
            if (errorLayout != 0) {
                web.errorView = View.inflate(web.activity, errorLayout, null);
                web.errorView.setVisibility(View.GONE);
                View click = errorClickId == -1 ? web.errorView : web.errorView.findViewById(errorClickId);
                click.setOnClickListener(v -> {
                    web.errorReload = true;
                    web.webView.reload();
                });
                web.frame.addView(web.errorView, new FrameLayout.LayoutParams(-1, -1));
            }
            if (web.settings instanceof AbsAgentWebSettings) {
                ((AbsAgentWebSettings) web.settings).apply(web, web.webView);
            }
            WebViewClient client = webViewClient != null ? webViewClient : new WebViewClient();
            client.agentWeb = web;
            web.webView.setWebViewClient(client);
            final android.webkit.WebChromeClient last = chromeClient != null ? chromeClient : new android.webkit.WebChromeClient();
            final android.webkit.WebChromeClient first;
            if (middlewareChrome != null) {
                middlewareChrome.next = last;
                first = middlewareChrome;
            } else {
                first = last;
            }
            web.webView.setWebChromeClient(new android.webkit.WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    web.progress(newProgress);
                    first.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    first.onReceivedTitle(view, title);
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return first.onJsAlert(view, url, message, result);
                }
            });
            return web;
        }
    }
}
