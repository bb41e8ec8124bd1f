/*
 * Text view that counts down from a given number of milliseconds with a CountDownTimer ticking
 * once a second. Each tick formats the remaining time into timeFormat and either shows it or hands
 * it to the tick listener. At the end it restores clickability and either shows normalText or
 * calls the finish listener. getTimeIndexes reads the last formatted string, so it only has
 * results after a tick. Setters return this for chaining and are read while the timer runs.
 */
package com.veltatec.base.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * 倒计时文字：startCountDown 传入剩余毫秒，每秒回调一次格式化的剩余时间
 * （如 "1天02:03:04"），结束时回调完成。
 */
public class CountDownTextView extends AppCompatTextView {

    /**
     * At most one live timer per view; startCountDown cancels the previous one before replacing
     * it.
     */
    private CountDownTimer timer;
    private String normalText = "";
    /**
     * Offset added to every index from getTimeIndexes, for a caller that puts its own text before
     * the time.
     */
    private int beforeIndex;
    private boolean countDownClickable = true;
    private boolean showComplete;
    private boolean showFormatTime;
    /**
     * Last string built by format, shared between onTick and getTimeIndexes.
     */
    private String timeFormat = "";
    private OnCountDownTickListener tickListener;
    private OnCountDownFinishListener finishListener;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 未倒计时时显示的文字 */
    public CountDownTextView setNormalText(String normalText) {
        this.normalText = normalText;
        return this;
    }

    /** 时间前面的文字长度，getTimeIndexes 从这里算起 */
    public CountDownTextView setBeforeIndex(int beforeIndex) {
        this.beforeIndex = beforeIndex;
        return this;
    }

    /** 倒计时期间能否点击 */
    public CountDownTextView setCountDownClickable(boolean countDownClickable) {
        this.countDownClickable = countDownClickable;
        return this;
    }

    /** 是否显示完整时间：为 0 的天也显示 */
    public CountDownTextView setIsShowComplete(boolean showComplete) {
        this.showComplete = showComplete;
        return this;
    }

    /** 是否显示天 */
    public CountDownTextView setShowFormatTime(boolean showFormatTime) {
        this.showFormatTime = showFormatTime;
        return this;
    }

    public CountDownTextView setOnCountDownTickListener(OnCountDownTickListener tickListener) {
        this.tickListener = tickListener;
        return this;
    }

    public CountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    /**
     * 开始倒计时，millis 为剩余毫秒；同一控件再次开始时先停掉上一次
     */
    public void startCountDown(long millis) {
        if (timer != null) {
            timer.cancel();
        }
        // The chosen clickability lasts for the countdown; onFinish always sets it back to true.
        setClickable(countDownClickable);
        // Negative input is clamped to 0, so it behaves like a zero-length countdown.
        timer = new CountDownTimer(Math.max(0, millis), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeFormat = format(millisUntilFinished);
                // With a tick listener set, the view's text is left to the listener, which gets
                // the raw millis, the formatted string and this view.
                if (tickListener != null) {
                    tickListener.onTick(millisUntilFinished, timeFormat, CountDownTextView.this);
                } else {
                    setText(timeFormat);
                }
            }

            @Override
            public void onFinish() {
                setClickable(true);
                if (finishListener != null) {
                    finishListener.onFinish();
                } else {
                    setText(normalText);
                }
            }
        }.start();
    }

    /**
     * 当前文字里每段数字的 [开始, 结束) 位置，依次成对排列
     */
    public int[] getTimeIndexes() {
        // For "1天02:03:04" with beforeIndex 0 the result is [0,1, 2,4, 5,7, 8,10].
        int[] indexes = new int[0];
        int start = -1;
        // Runs to length inclusive so a digit run at the end of the string is closed at i ==
        // length.
        for (int i = 0; i <= timeFormat.length(); i++) {
            boolean digit = i < timeFormat.length() && Character.isDigit(timeFormat.charAt(i));
            if (digit && start < 0) {
                start = i;
            } else if (!digit && start >= 0) {
                // The array grows by one pair per digit run, copying each time.
                indexes = java.util.Arrays.copyOf(indexes, indexes.length + 2);
                indexes[indexes.length - 2] = beforeIndex + start;
                indexes[indexes.length - 1] = beforeIndex + i;
                start = -1;
            }
        }
        return indexes;
    }

    private String format(long millis) {
        // Rounds up to whole seconds: 59,400 ms becomes 60 s and shows as "00:01:00".
        long seconds = (millis + 999) / 1000;
        long days = seconds / 86400;
        // Hours here stay within the current day, because whole days go in front.
        String time = String.format(Locale.US, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        if (!showFormatTime) {
            // Without days, hours are total hours and can pass 24: 90,000 s gives "25:00:00".
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        // 93,784 s is 1 day 2 h 3 min 4 s and gives "1天02:03:04"; with zero days the prefix "0天"
        // appears only when showComplete is set.
        return days > 0 || showComplete ? days + "天" + time : time;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks once the view leaves the window, so neither listener runs for a detached
        // view.
        if (timer != null) {
            timer.cancel();
        }
    }

    public interface OnCountDownTickListener {
        void onTick(long millisUntilFinished, String timeFormat, CountDownTextView view);
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }
}
