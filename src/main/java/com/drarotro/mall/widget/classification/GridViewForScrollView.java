/*
 * Stretches a GridView to the full height of all its rows, so a scrolling parent does the
 * scrolling instead of the grid.
 */
package com.drarotro.mall.widget.classification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GridViewForScrollView extends GridView {
    // 使用重写GridView把GridView里的所有控件展开，并返回一个尺寸，
    // 这样使用GridView的地方，都能完整显示所有内容
    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode lives in the top two bits of a measure spec, so the size must fit in the low 30
        // bits; Integer.MAX_VALUE >> 2 fits, and AT_MOST with that bound makes GridView measure
        // every row.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec + 30);
    }

    public GridViewForScrollView(Context context) {
        super(context);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
