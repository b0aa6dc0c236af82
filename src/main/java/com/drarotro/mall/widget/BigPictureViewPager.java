/*
 * ViewPager for browsing large pictures that swallows the IllegalArgumentException
 * super.onInterceptTouchEvent can throw during pinch gestures, instead of letting it crash the
 * app.
 */
package com.drarotro.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 大图浏览：缩放手势越界时不崩溃
 */
public class BigPictureViewPager extends ViewPager {

    public BigPictureViewPager(Context context) {
        super(context);
    }

    public BigPictureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
