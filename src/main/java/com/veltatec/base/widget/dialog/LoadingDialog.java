/*
 * Progress dialog with a fixed layout whose message can be changed through setTitleText.
 */
package com.veltatec.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.veltatec.baselib.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

    private final TextView titleTv;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.base_loading_dialog);
        // Only taps outside are turned off; back-key cancelling is left unchanged here.
        setCanceledOnTouchOutside(false);
        titleTv = findViewById(R.id.loading_title_tv);
    }

    public void setTitleText(String text) {
        titleTv.setText(text);
    }
}
