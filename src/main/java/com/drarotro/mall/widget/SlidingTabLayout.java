/*
 * Tab bar that hides the built-in selected-tab indicator and draws its own short rounded bar under
 * the tabs. Scroll progress arrives through redrawIndicator, which stores a tab index and a
 * fraction and then invalidates. dispatchDraw then places the bar between the centre of that tab
 * and the next one, according to the fraction. resetTabParams acts only on tabs already present,
 * so it must run after the tabs are added; it splits the width equally and moves the bar back to
 * the selected tab.
 */
package com.drarotro.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * 邀请页标签栏：自己画一条短指示条，随ViewPager滑动平移
 */
public class SlidingTabLayout extends TabLayout {

    private Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF indicatorRect = new RectF();
    /**
     * Bar size in pixels, fixed at 20 dp by 3 dp in the constructor.
     */
    private int indicatorWidth;
    private int indicatorHeight;
    /** 指示条所在的页和向下一页滑过的比例 */
    private int indicatorPosition;
    private float indicatorOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorWidth = dp(20);
        indicatorHeight = dp(3);
        // 指示条用选中标签的文字颜色
        indicatorPaint.setColor(getTabTextColors() != null
                ? getTabTextColors().getColorForState(SELECTED_STATE_SET, Color.parseColor("#E40F0F"))
                : Color.parseColor("#E40F0F"));
        // 不用自带的指示条
        setSelectedTabIndicatorColor(Color.TRANSPARENT);
    }

    private int dp(int value) {
        // Truncates to whole pixels: at density 2.75, dp(3) is 8.25 and becomes 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 按ViewPager的滑动位置重画指示条
     */
    public void redrawIndicator(int position, float positionOffset) {
        indicatorPosition = position;
        indicatorOffset = positionOffset;
        invalidate();
    }

    /**
     * 设置自定义标签后，让每个标签平分宽度、去掉内边距
     */
    public void resetTabParams() {
        if (getChildCount() == 0) return;
        ViewGroup strip = (ViewGroup) getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tabView = strip.getChildAt(i);
            tabView.setPadding(0, 0, 0, 0);
            tabView.setMinimumWidth(0);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            lp.width = 0;
            lp.weight = 1;
            tabView.setLayoutParams(lp);
        }
        // getSelectedTabPosition is -1 when no tab is selected, so the bar falls back to tab 0.
        indicatorPosition = Math.max(getSelectedTabPosition(), 0);
        indicatorOffset = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) return;
        ViewGroup strip = (ViewGroup) getChildAt(0);
        // An index that names no tab draws nothing, for example a ViewPager position beyond the
        // last tab.
        if (indicatorPosition < 0 || indicatorPosition >= strip.getChildCount()) return;
        View current = strip.getChildAt(indicatorPosition);
        // Tab bounds are relative to the strip, so the strip's left edge is added.
        float center = strip.getLeft() + (current.getLeft() + current.getRight()) / 2f;
        // On the last tab there is no next centre, so the offset is ignored and the bar stays
        // under that tab.
        if (indicatorOffset > 0 && indicatorPosition + 1 < strip.getChildCount()) {
            View next = strip.getChildAt(indicatorPosition + 1);
            float nextCenter = strip.getLeft() + (next.getLeft() + next.getRight()) / 2f;
            // Centres 50 and 150 with offset 0.25 give 50 + 100 × 0.25 = 75.
            center += (nextCenter - center) * indicatorOffset;
        }
        float bottom = getHeight() - getPaddingBottom();
        indicatorRect.set(center - indicatorWidth / 2f, bottom - indicatorHeight, center + indicatorWidth / 2f, bottom);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(indicatorRect, indicatorHeight / 2f, indicatorHeight / 2f, indicatorPaint);
    }
}
