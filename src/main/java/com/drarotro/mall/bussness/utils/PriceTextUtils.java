/*
 * Styles price and name text: one call resizes a character range such as the currency sign, and
 * the other shows text in bold.
 */
package com.drarotro.mall.bussness.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * 价格文字样式
 */
public class PriceTextUtils {

    /**
     * 把 [start, end) 的字（如 ¥）改成 size dp 大小
     */
    public static CharSequence getHandlePriceText(String text, int size, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        // An empty or too-long range is skipped and the text comes back unstyled; for "¥99" with
        // size 12, start 0 and end 1, only "¥" becomes 12, read as dp because the span's second
        // argument is true.
        if (start < end && end <= text.length()) {
            spannable.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 价格、名称用粗体显示
     */
    public static void setFontTypeFace(TextView textView, int style, String text) {
        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        textView.setText(text);
    }
}
