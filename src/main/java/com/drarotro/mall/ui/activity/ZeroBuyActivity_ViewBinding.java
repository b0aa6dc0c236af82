/*
 * Links ZeroBuyActivity's title view and back-button click to its layout, and undoes both links in
 * unbind.
 */
package com.drarotro.mall.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class ZeroBuyActivity_ViewBinding implements Unbinder {
    private ZeroBuyActivity target;
    private View backView;

    @UiThread
    public ZeroBuyActivity_ViewBinding(ZeroBuyActivity target) {
        // Searches for the views from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZeroBuyActivity_ViewBinding(final ZeroBuyActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequired helpers throw if the layout lacks the id, so both tv_title
        // and ll_back must exist.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        backView = view;
        // ButterKnife's debouncing listener drops a click that arrives right after another, so one
        // tap triggers finish only once.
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
        ZeroBuyActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;

        // Removing the listener frees the click handler's hold on the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
