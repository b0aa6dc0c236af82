/*
 * Subclass of the material TabLayout that adds nothing; both constructors pass their arguments
 * straight to it.
 */
package com.drarotro.mall.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页分类标签栏
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
