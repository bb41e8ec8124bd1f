/*
 * Stand-in for ZzHorizontalProgressBar (a horizontal progress bar library that no registry
 * serves): a rounded bar, its background and progress colours set by the caller.
 */
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ZzHorizontalProgressBar extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;
    private int padding;

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only the super constructor sees attrs, so XML settings for max, progress, padding and
        // colours are ignored and the colours below are fixed, unlike the library, which reads
        // them.
        super(context, attrs, defStyleAttr);
        bgPaint.setColor(Color.parseColor("#FFE0E0"));
        progressPaint.setColor(Color.parseColor("#FF4040"));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    /** Space between the background and the progress inside it. */
    public void setPadding(int padding) {
        this.padding = padding;
        invalidate();
    }

    public void setBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        if (max > 0 && progress > 0) {
            rect.set(padding, padding, padding + (getWidth() - 2f * padding) * progress / max, getHeight() - padding);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
