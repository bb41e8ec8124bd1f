/*
 * Builds styled text in which the given character ranges are bold and, optionally, shown as white
 * text on a dark background.
 */
package com.veltatec.base.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 自定义文字样式
 */
public class CustomerViewUtils {

    /**
     * 把 indexes 里成对的 [开始, 结束) 段落设为粗体；highlight 时再加深色底白字
     */
    public static CharSequence getMixedText(String text, int[] indexes, boolean highlight) {
        SpannableString spannable = new SpannableString(text);
        // Indexes are read in pairs; an odd trailing index is ignored. Example: {0, 2, 5, 9}
        // styles [0, 2) and [5, 9).
        for (int i = 0; i + 1 < indexes.length; i += 2) {
            // Indexes past the text are clamped to its length, so an end of 20 on 9-character text
            // becomes 9. Each start must still be no greater than its end, and indexes must not be
            // negative.
            int start = Math.min(indexes[i], text.length());
            int end = Math.min(indexes[i + 1], text.length());
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (highlight) {
                spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#333333")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
