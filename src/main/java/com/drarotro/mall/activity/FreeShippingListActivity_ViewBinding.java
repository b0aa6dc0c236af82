/*
 * Links the annotated fields and the back-button handler of FreeShippingListActivity to views in
 * its layout. The constructor finds each view by id, stores it in the activity's field and routes
 * clicks on the back view to onViewClicked. unbind reverses this by clearing the fields and the
 * click listener.
 */
package com.drarotro.mall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.drarotro.mall.R;

public class FreeShippingListActivity_ViewBinding implements Unbinder {
    private FreeShippingListActivity target;

    private View backView;

    @UiThread
    public FreeShippingListActivity_ViewBinding(FreeShippingListActivity target) {
        // Uses the window's decor view as the root, so every id is looked up in the whole content
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FreeShippingListActivity_ViewBinding(final FreeShippingListActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when an id is missing or the view has the wrong type; the
        // string names the field in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mLyNoData = Utils.findRequiredViewAsType(source, R.id.ly_no_data, "field 'mLyNoData'", Layer.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        // Kept so unbind can remove the listener later.
        backView = view;
        // The debouncing listener ignores clicks that arrive too soon after an accepted one, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }

        });

    }

    @Override
    @CallSuper
    public void unbind() {
        FreeShippingListActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mLyNoData = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
