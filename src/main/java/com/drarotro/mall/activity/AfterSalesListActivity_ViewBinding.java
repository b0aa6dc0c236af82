/*
 * Binds AfterSalesListActivity's title TextView and back button from its view tree and clears them
 * again in unbind. Clicks on the back button go through ButterKnife's debouncing listener to the
 * activity's onClick, which finishes the screen.
 */
package com.drarotro.mall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class AfterSalesListActivity_ViewBinding implements Unbinder {

    private AfterSalesListActivity target;

    private View viewBack;

    @UiThread
    public AfterSalesListActivity_ViewBinding(AfterSalesListActivity target) {
        // Without an explicit root, the window's decor view is searched for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AfterSalesListActivity_ViewBinding(final AfterSalesListActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The view is looked up only to attach the click handler; the activity keeps no field for
        // it.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @CallSuper
    public void unbind() {
        AfterSalesListActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;

        // The listener is removed so the view no longer holds a reference back to the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
