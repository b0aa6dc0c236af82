/*
 * Pull-to-refresh header for SmartRefreshLayout: a vertical, centred stack of a fixed "refreshing"
 * title above a last-updated time.
 */
package com.drarotro.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新头：提示文字和上次更新时间
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    /**
     * Kept as a field so its colour can change later; the title view is not kept.
     */
    private final TextView lastTimeText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView titleText = new TextView(context);
        titleText.setText("正在刷新...");
        addView(titleText);
        lastTimeText = new TextView(context);
        // The time is formatted only once, when the header is built, as 24-hour HH:mm in the
        // default locale, and nothing here updates it afterwards.
        lastTimeText.setText("上次更新 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        addView(lastTimeText);
    }

    /**
     * Changes the colour of the time line only.
     */
    public void setLastTimeTextColor(int color) {
        lastTimeText.setTextColor(color);
    }
}
