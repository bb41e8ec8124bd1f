/*
 * Counter widget whose plus and minus views raise or lower a non-negative integer shown in
 * tvCount. onClick parses the current text, so the layout must start it with a number.
 */
package com.veltatec.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatec.baselib.R;

/**
 * 数量加减控件
 */
public class CountClickView extends LinearLayout {

    TextView tvCount;
    ImageView ivPlus;
    ImageView ivMinus;
    LinearLayout llMinus;
    LinearLayout llPlus;

    public CountClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.base_count_click_view, this);
        new CountClickView_ViewBinding(this);
    }

    void onClick(View view) {
        // Integer.parseInt throws NumberFormatException if the text is empty or not an integer.
        int count = Integer.parseInt(tvCount.getText().toString());
        // Any id other than iv_plus counts as minus, floored at 0, so minus on 0 stays 0.
        count = view.getId() == R.id.iv_plus ? count + 1 : Math.max(0, count - 1);
        tvCount.setText(String.valueOf(count));
    }
}
