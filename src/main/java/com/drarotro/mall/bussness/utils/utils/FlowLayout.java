/*
 * Thin subclass of the library flow layout that keeps its wrapping behavior and offers only the
 * code and XML constructors.
 */
package com.drarotro.mall.bussness.utils.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局：子View排满一行后换行
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
