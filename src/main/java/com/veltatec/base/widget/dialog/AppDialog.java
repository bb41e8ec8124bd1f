/*
 * Dialog built from one layout holding a title, content, two buttons, a cancel text and a count
 * stepper, whose views are bound through AppDialog_ViewBinding. The caller sets texts and
 * listeners or swaps in its own views before showing it, and onClick handles clicks by view id.
 */
package com.veltatec.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltatec.baselib.R;

/**
 * 通用对话框：标题、内容和左右两个按钮；也可以整个换成调用方的布局（addDialogView）。
 * 按钮点击先回调，再关闭对话框。
 */
public class AppDialog extends Dialog {

    LinearLayout dialogLayout;
    LinearLayout llCenter;
    TextView tvTitle;
    TextView tvContent;
    EditText edtInput;
    ImageView ivMinus;
    EditText edtCount;
    ImageView ivPlus;
    LinearLayout llCountView;
    Button btnLeft;
    Button btnRight;
    View btnLine;
    LinearLayout contentLayout;
    LinearLayout llBottom;
    TextView tvBottomTitle;
    LinearLayout llContext;
    ScrollView sLayoutContent;
    TextView tvCancel;

    private OnButtonClickListener leftListener;
    private OnButtonClickListener rightListener;

    public AppDialog(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.base_app_dialog, null);
        setContentView(view);
        // Transparent window background so only the layout's own background is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        new AppDialog_ViewBinding(this, view);
    }

    /**
     * 用调用方的布局替换默认内容
     */
    public void addDialogView(View view) {
        // Hides the default middle and button areas; the caller's view is appended after them in
        // dialogLayout.
        llCenter.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        dialogLayout.addView(view);
    }

    /**
     * 在标题和按钮之间放入调用方的控件
     */
    public void addContentView(View view) {
        // The default message is hidden, and each call appends another view.
        tvContent.setVisibility(View.GONE);
        llContext.addView(view);
    }

    public void setTitle(String title) {
        // The title shows only once text is set here.
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setLeftButton(String text) {
        btnLeft.setText(text);
    }

    public void setRightButton(String text) {
        btnRight.setText(text);
    }

    /**
     * Same name as the text setter; the argument type picks the overload.
     */
    public void setLeftButton(OnButtonClickListener listener) {
        leftListener = listener;
    }

    public void setRightButton(OnButtonClickListener listener) {
        rightListener = listener;
    }

    public void setRightButtonTextColor(int colorRes) {
        // Takes a colour resource id, resolved here, not a colour value.
        btnRight.setTextColor(getContext().getResources().getColor(colorRes));
    }

    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_left || id == R.id.btn_right) {
            // The listener gets the pressed button's current label, then the dialog is dismissed
            // whether or not a listener was set.
            OnButtonClickListener listener = id == R.id.btn_left ? leftListener : rightListener;
            if (listener != null) {
                listener.onClick(((Button) view).getText().toString());
            }
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.minus || id == R.id.plus) {
            // Empty input counts as 0; other non-numeric text makes parseInt throw.
            int count = edtCount.getText().length() == 0 ? 0 : Integer.parseInt(edtCount.getText().toString());
            // Minus never goes below 0: "0" stays "0", "3" becomes "2".
            count = id == R.id.plus ? count + 1 : Math.max(0, count - 1);
            edtCount.setText(String.valueOf(count));
        }
    }

    public interface OnButtonClickListener {
        void onClick(String buttonText);
    }
}
