/*
 * Extends the JZ standard player with three text buttons in its bottom bar and a full-size cover
 * image layered over the video surface. init creates them. onClick sends taps on them to
 * JzVideoListener when one is set and every other tap to JzvdStd, and clickBack defers to the
 * listener in the same way. setUp makes sure the data source carries an objects array and resets
 * the speed label, which speedChange later rewrites. setPlayType shows the cover for AUDIO and
 * hides it otherwise.
 */
package com.veltatec.common_video.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

/**
 * 课程播放器：JZ 标准播放器加上 下一集、倍速、选集 按钮，音频课显示封面。
 * 按钮和返回键交给 JzVideoListener 处理
 */
public class AGVideo extends JzvdStd {

    /**
     * 播放类型：音频（显示封面）或视频
     */
    public enum Signal {
        AUDIO, VIDEO
    }

    public interface JzVideoListener {
        /** 下一集 */
        void nextClick();

        /** 返回 */
        void backClick();

        /** 投屏 */
        void throwingScreenClick();

        /** 选集 */
        void selectPartsClick();

        /** 倍速 */
        void speedClick();
    }

    private JzVideoListener jzVideoListener;
    private TextView nextTv;
    private TextView speedTv;
    private TextView selectPartsTv;
    private ImageView mp3Bmp;

    public AGVideo(Context context) {
        super(context);
    }

    public AGVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // 音频封面盖在画面上
        mp3Bmp = new ImageView(context);
        mp3Bmp.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mp3Bmp.setBackgroundColor(Color.BLACK);
        // Hidden until setPlayType is called with AUDIO.
        mp3Bmp.setVisibility(GONE);
        ViewGroup root = (ViewGroup) textureViewContainer.getParent();
        // Inserting it right after textureViewContainer in the same parent draws the cover above
        // the video but below the children that come later.
        root.addView(mp3Bmp, root.indexOfChild(textureViewContainer) + 1,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Index 0 puts 下一集 first in the bar.
        nextTv = addBottomButton(context, "下一集", 0);
        // Both buttons are inserted at the full-screen button's current index, which pushes it
        // right: speed goes in first, then 选集 lands between it and full screen, giving speed, 选集,
        // full screen.
        speedTv = addBottomButton(context, "倍速", bottomContainer.indexOfChild(fullscreenButton));
        selectPartsTv = addBottomButton(context, "选集", bottomContainer.indexOfChild(fullscreenButton));
    }

    private TextView addBottomButton(Context context, String text, int index) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        // Routing clicks to this view sends them through onClick below.
        textView.setOnClickListener(this);
        bottomContainer.addView(textView, index,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    public void setJzVideoListener(JzVideoListener jzVideoListener) {
        this.jzVideoListener = jzVideoListener;
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        // objects[0] 留给调用方记下倍速
        if (jzDataSource.objects == null) {
            jzDataSource.objects = new Object[1];
        }
        // A non-null objects array is kept as given, whatever its length.
        super.setUp(jzDataSource, screen, mediaInterfaceClass);
        // Each new source starts with the plain label, dropping any speed shown for the previous
        // one.
        speedTv.setText("倍速");
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps on the three added buttons also fall through to super.onClick.
        if (jzVideoListener != null && v == nextTv) {
            jzVideoListener.nextClick();
        } else if (jzVideoListener != null && v == speedTv) {
            jzVideoListener.speedClick();
        } else if (jzVideoListener != null && v == selectPartsTv) {
            jzVideoListener.selectPartsClick();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void clickBack() {
        // With a listener set, JzvdStd's own back handling is skipped entirely.
        if (jzVideoListener != null) {
            jzVideoListener.backClick();
        } else {
            super.clickBack();
        }
    }

    /**
     * 还有下一集时显示下一集按钮
     */
    public void changeNextBottonUi(boolean hasNext) {
        nextTv.setVisibility(hasNext ? VISIBLE : GONE);
    }

    /**
     * 倍速按钮显示当前倍速
     */
    public void speedChange(float speed) {
        // Exact comparison: 1.0f shows 倍速, while 1.5f shows "1.5X".
        speedTv.setText(speed == 1.0f ? "倍速" : speed + "X");
    }

    public void setPlayType(Signal signal) {
        mp3Bmp.setVisibility(signal == Signal.AUDIO ? VISIBLE : GONE);
    }

    /**
     * 音频课的封面
     */
    public ImageView getMp3Bmp() {
        return mp3Bmp;
    }
}
