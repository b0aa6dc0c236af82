/*
 * ViewPager whose swipe paging stays off until setSlideable(true) is called. While it is off,
 * touch events are neither intercepted nor consumed, so they pass to other views, and pages can
 * still be changed from code with setCurrentItem.
 */
package com.drarotro.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {
    private boolean slideable = false;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any exception thrown by the base interception is swallowed and treated as not
        // intercepting.
        try {
            if (!slideable)
                return false;
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slideable)
            return false;
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOffscreenPageLimit(int limit) {
        super.setOffscreenPageLimit(limit);
    }

    /**
     * Read on every touch event, so a change applies from the next event onward.
     */
    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }
}
