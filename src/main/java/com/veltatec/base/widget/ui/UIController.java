/*
 * AgentWeb UI controller that keeps the base implementation's behaviour and only stores the
 * Activity passed in.
 */
package com.veltatec.base.widget.ui;

import android.app.Activity;

import com.just.agentweb.AgentWebUIControllerImplBase;

/**
 * 网页的界面控制（提示、错误页）
 */
public class UIController extends AgentWebUIControllerImplBase {

    private Activity mActivity;

    public UIController(Activity activity) {
        this.mActivity = activity;
    }
}
