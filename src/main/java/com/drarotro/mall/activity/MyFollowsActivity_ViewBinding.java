/*
 * Connects MyFollowsActivity's views to its fields and routes back-button clicks to its onClick.
 * The constructor looks up each view by id in the source view and casts it to the field's type.
 * unbind reverses this exactly once by nulling the fields and removing the click listener.
 */
package com.drarotro.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.drarotro.mall.R;
import com.drarotro.mall.widget.MyViewPager;

public class MyFollowsActivity_ViewBinding implements Unbinder {
    private MyFollowsActivity target;

    private View backView;

    @UiThread
    public MyFollowsActivity_ViewBinding(MyFollowsActivity target) {
        // With no source given, views are looked up from the activity window's decor view, which
        // contains the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyFollowsActivity_ViewBinding(final MyFollowsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", ImageView.class);
        backView = view;
        // The debouncing listener lets only one click through in a rapid series, so finish is not
        // triggered repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFollowsActivity target = this.target;
        // Clearing target first makes a second unbind fail fast instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.tvTitle = null;
        target.tablayout = null;
        target.viewPager = null;

        // Removing the listener drops the view's link to the activity, which the anonymous
        // listener holds through target.
        backView.setOnClickListener(null);
        backView = null;
    }
}
