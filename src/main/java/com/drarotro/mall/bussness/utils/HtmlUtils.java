/*
 * Turns an HTML string into styled text whose links are clickable. getClickableHtml parses the
 * HTML, then passes each URLSpan to setLinkClickable. That method swaps the span for a
 * ClickableSpan at the same range and flags. A click hands the URL to the listener, or opens
 * WebWithTileActivity when no listener is given, and each link is painted with a color resource.
 */
package com.drarotro.mall.bussness.utils;

import android.app.Activity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.drarotro.mall.R;
import com.drarotro.mall.ui.activity.webview.WebWithTileActivity;

public class HtmlUtils {
    public static CharSequence getClickableHtml(Activity activity,String html,OnHtmlClickListener listener) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // Collects every link span across the whole parsed text, one per a tag.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(activity,clickableHtmlBuilder, span,listener);
        }
        return clickableHtmlBuilder;
    }
    // 利用spanFlags来保留原有a标签的属性,重新设定点击事件
    public static void setLinkClickable(final Activity activity, final SpannableStringBuilder clickableHtmlBuilder,
                                         final URLSpan urlSpan, final OnHtmlClickListener listener) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        char[] chars = new char[end - start];
        clickableHtmlBuilder.getChars(start, end, chars, 0);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    // A non-null listener takes over the click entirely, and the web page is not
                    // opened.
                    listener.onHtmlLickClickListener(urlSpan.getURL());
                }else {
                    WebWithTileActivity.startWebActivity(activity,urlSpan.getURL(),"");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                // Only the color is set; because super is not called, the base ClickableSpan
                // underline is not applied.
                paint.setColor(ContextCompat.getColor(activity, R.color.color_e4_0f_0f));
            }
        };
        // The old span is removed before the new one is set at the same start, end and flags, so
        // the link keeps its range and spans don't overlap.
        clickableHtmlBuilder.removeSpan(urlSpan);
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    public interface OnHtmlClickListener{
        void onHtmlLickClickListener(String url);
    }
}
