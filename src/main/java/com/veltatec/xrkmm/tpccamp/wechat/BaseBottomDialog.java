/*
 * A DialogFragment base in which subclasses supply a layout and wire it in bindView, and the
 * window is sized to the full screen width at the bottom. The view is built in onCreateView. The
 * window is adjusted in onStart, once the dialog is showing.
 */
package com.veltatec.xrkmm.tpccamp.wechat;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从底部弹出、铺满屏宽的对话框：子类给布局（getLayoutRes）并在 bindView 里找控件
 */
public abstract class BaseBottomDialog extends DialogFragment {

    private static final String TAG = "base_bottom_dialog";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taps outside the content dismiss the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        View v = inflater.inflate(getLayoutRes(), container, false);
        bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Replacing the default window background drops its padding, so the layout reaches both
        // screen edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    public void show(FragmentManager fragmentManager) {
        // A fixed tag is used for every instance.
        show(fragmentManager, TAG);
    }
}
