/*
 * Chrome client that copies each page title the WebView reports into the centre of the given
 * ActionBar.
 */
package com.veltatec.base.widget.ui;

import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;
import com.veltatec.base.widget.ActionBar;

/**
 * 网页标题显示在标题栏中间
 */
public class CommonWebChromeClient extends WebChromeClient {

    private ActionBar actionBar;

    public CommonWebChromeClient(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Runs on every title report, so navigation keeps the bar in step with the current page.
        actionBar.setCenterText(title);
    }
}
