/*
 * A PopupWindow with one row per SPEEDS entry, built once in the constructor, and the rows share
 * the popup's full height equally. A tap passes that row's speed to whichever listener is set at
 * tap time, so one set after construction still applies. The popup then dismisses whether or not a
 * listener exists.
 */
package com.veltatec.common_video.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 倍速选择：从右边弹出，点一个倍速后交给 SpeedChangeListener 并关闭
 */
public class VideoSpeedPopup extends PopupWindow {

    /**
     * Array order is top-to-bottom row order; with five entries each row gets a fifth of the
     * height.
     */
    private static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    public interface SpeedChangeListener {
        void speedChange(float speed);
    }

    private SpeedChangeListener speedChangeListener;

    public VideoSpeedPopup(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.parseColor("#CC000000"));
        for (final float speed : SPEEDS) {
            TextView textView = new TextView(context);
            // The label is the float's string form: 0.75f gives "0.75X" and 1.0f gives "1.0X".
            textView.setText(speed + "X");
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(v -> {
                if (speedChangeListener != null) {
                    speedChangeListener.speedChange(speed);
                }
                dismiss();
            });
            // Zero height with weight 1 makes the vertical layout split its height evenly among
            // the rows.
            layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(layout);
        setWidth((int) (160 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setSpeedChangeListener(SpeedChangeListener speedChangeListener) {
        this.speedChangeListener = speedChangeListener;
    }
}
