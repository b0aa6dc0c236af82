/*
 * Extends the app bar scrolling-view behavior so that the scrolling child's bottom padding follows
 * the app bar. On each change of the app bar, it first lets the parent class position the child.
 * It then sets the child's bottom padding to the app bar's total scroll range plus its top. The
 * first dependency it sees is cached, cast to AppBarLayout, and used from then on.
 */
package com.drarotro.mall.bussness.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingBehavior extends AppBarLayout.ScrollingViewBehavior {
    private AppBarLayout appBarLayout;

    /**
     * A no-argument constructor, for attaching the behavior from code.
     */
    public FixScrollingBehavior() {
    }

    /**
     * The (Context, AttributeSet) constructor is the one CoordinatorLayout uses when the behavior
     * is named in a layout file.
     */
    public FixScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives the part of the scroll range not yet used up. With a range of 200: a top of 0 gives
     * 200, a top of -50 gives 150, and a fully collapsed top of -200 gives 0.
     */
    private int calculateScrollBottom(AppBarLayout appBarLayout) {
        return appBarLayout.getTotalScrollRange() + appBarLayout.getTop();
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Only the first dependency is cached, and the cast throws ClassCastException if that view
        // is not an AppBarLayout.
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) dependency;
        }
        // Super runs first, so the child is offset before its padding is changed.
        boolean result = super.onDependentViewChanged(parent, child, dependency);
        // Adjust the scrolling view paddingBottom dynamically
        int scrollBottom = calculateScrollBottom(appBarLayout);
        // Padding is reset only when the value differs, which avoids a relayout on every callback.
        boolean boom = scrollBottom != child.getPaddingBottom();
        if (boom) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), scrollBottom);
            child.requestLayout();
        }
        // Returns true if the padding changed or if super reported a change, so CoordinatorLayout
        // knows the child was altered.
        return (boom) || result;
    }

}
