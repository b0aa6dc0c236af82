/*
 * ViewPager for the paged home icon area that only provides the code and XML constructors.
 */
package com.drarotro.mall.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 首页金刚区分页
 */
public class GestateViewPager extends ViewPager {

    public GestateViewPager(Context context) {
        super(context);
    }

    public GestateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
