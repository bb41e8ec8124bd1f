/*
 * Edit text that rewrites its own content after every change: it keeps only ASCII digits, caps
 * them at 15, groups them 3-4-rest with spaces and puts the cursor back after the same digit. A
 * flag stops the rewrite from triggering itself, and the listener receives the bare digits after
 * each user change.
 */
package com.veltatec.base.widget.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 手机号输入框：只收数字，按 3-4-4 加空格显示（如 "138 1234 5678"），
 * 回调和 getPhoneText 给的是去掉空格的号码。
 */
public class PhoneEditText extends AppCompatEditText {

    /** 号码最多的位数（国际号码不超过 15 位） */
    private static final int MAX_DIGITS = 15;

    private OnPhoneEditTextChangeListener listener;

    /** 自己改写文字时不再处理 */
    private boolean formatting;

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s.replace below fires afterTextChanged again; skipping while formatting stops
                // that nested call from reformatting.
                if (!formatting) {
                    format(s);
                }
            }
        });
    }

    /**
     * 重新分组显示，光标留在原来那位数字后面
     */
    private void format(Editable s) {
        String shown = s.toString();
        // Selection end is -1 when there is no cursor, so the end of the text is used.
        int cursor = getSelectionEnd() < 0 ? shown.length() : getSelectionEnd();
        // The cursor is remembered as a count of digits, since spaces shift when groups change.
        int digitsBeforeCursor = digits(shown.substring(0, Math.min(cursor, shown.length()))).length();
        String phone = digits(shown);
        if (phone.length() > MAX_DIGITS) {
            phone = phone.substring(0, MAX_DIGITS);
        }
        String grouped = group(phone);
        // Also true when only non-digits were removed or the digit cap cut the text.
        boolean isRep = !grouped.equals(shown);
        if (isRep) {
            formatting = true;
            s.replace(0, s.length(), grouped);
            formatting = false;
            // Clamped to the kept digits, so a cursor after a trimmed 16th digit lands after the
            // 15th.
            setSelection(cursorAfter(grouped, Math.min(digitsBeforeCursor, phone.length())));
        }
        if (listener != null) {
            // Runs for user edits, not for this method's own rewrite; isRep tells whether the
            // shown text was changed.
            listener.onTextChange(phone, isRep);
        }
    }

    private static String digits(String text) {
        StringBuilder digits = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    /** 前 3 位、再 4 位一组，其余接在最后一组 */
    private static String group(String phone) {
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            // Spaces go before the 4th and 8th digits only: "123456789012" becomes "123 4567
            // 89012".
            if (i == 3 || i == 7) {
                grouped.append(' ');
            }
            grouped.append(phone.charAt(i));
        }
        return grouped.toString();
    }

    /** 第 n 位数字后面的位置 */
    private static int cursorAfter(String grouped, int n) {
        int position = 0;
        // For "138 1234" and n = 4 this returns 5, just after the first "1" of the second group; n
        // = 0 returns 0.
        for (int seen = 0; position < grouped.length() && seen < n; position++) {
            if (grouped.charAt(position) != ' ') {
                seen++;
            }
        }
        return position;
    }

    /**
     * 去掉空格的号码
     */
    public String getPhoneText() {
        // String.valueOf turns a null text into "null", which holds no digits, so the result is
        // then empty.
        return digits(String.valueOf(getText()));
    }

    public void setOnPhoneEditTextChangeListener(OnPhoneEditTextChangeListener listener) {
        this.listener = listener;
    }

    public interface OnPhoneEditTextChangeListener {
        /**
         * @param phoneTextStr 去掉空格的号码
         * @param isRep        显示的文字是否被重新分组改写过
         */
        void onTextChange(String phoneTextStr, boolean isRep);
    }
}
