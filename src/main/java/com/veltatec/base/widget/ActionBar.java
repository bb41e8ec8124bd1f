/*
 * Title bar that inflates its own layout and exposes setters for a left icon, a centre title or
 * custom view, and a right slot showing either an icon or text. The left icon goes back by default
 * until setLeftIcon replaces its listener.
 */
package com.veltatec.base.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltatec.base.utils.PxUtils;
import com.veltatec.baselib.R;

/**
 * 标题栏：左边返回图标，中间标题（或调用方的控件），右边图标或文字
 */
public class ActionBar extends RelativeLayout {

    private final ImageView leftIv;
    private final FrameLayout centerFl;
    private final TextView centerTv;
    private final ImageView rightIv;
    private final TextView rightTv;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout's children directly to this RelativeLayout, so the findViewById
        // calls below must run after it.
        inflate(context, R.layout.base_action_bar, this);
        leftIv = findViewById(R.id.action_bar_left_iv);
        centerFl = findViewById(R.id.action_bar_center_fl);
        centerTv = findViewById(R.id.action_bar_center_tv);
        rightIv = findViewById(R.id.action_bar_right_iv);
        rightTv = findViewById(R.id.action_bar_right_tv);
        // 默认左边图标关闭当前页面
        leftIv.setOnClickListener(v -> {
            // The context is checked because a view may be built with a non-Activity context; then
            // the default back click does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    public void setLeftIcon(int drawableRes, View.OnClickListener listener) {
        leftIv.setImageResource(drawableRes);
        // Replaces the default back listener; passing null removes any click action.
        leftIv.setOnClickListener(listener);
    }

    public void setCenterText(String text) {
        centerTv.setText(text);
    }

    public void setCenterTextSize(int size) {
        // Size is taken in sp, so it follows the user's font scale.
        centerTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 用调用方的控件替换中间的标题
     */
    public void setCenterView(View view) {
        // Clears earlier custom views so repeated calls replace rather than stack; the title
        // TextView is not touched here.
        centerFl.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, PxUtils.dp2px(32), Gravity.CENTER_VERTICAL);
        centerFl.addView(view, params);
    }

    public void setRightIcon(int drawableRes, View.OnClickListener listener) {
        // Icon and text share the right slot: whichever setter ran last decides which one is
        // visible.
        rightTv.setVisibility(View.GONE);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(drawableRes);
        rightIv.setOnClickListener(listener);
    }

    public void setRightText(String text, View.OnClickListener listener) {
        rightIv.setVisibility(View.GONE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(text);
        rightTv.setOnClickListener(listener);
    }

    public void setRightTextColor(int color) {
        rightTv.setTextColor(color);
    }

    public void setRightTextSize(int size) {
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
