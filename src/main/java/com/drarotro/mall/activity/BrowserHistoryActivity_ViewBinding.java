/*
 * Binds BrowserHistoryActivity's back area and delete-all icon from its view tree, stores them in
 * the activity's fields and routes both clicks to its single onClick(View). Both listeners are
 * ButterKnife debouncing listeners, so a quick second tap is dropped before it reaches onClick,
 * which also does its own double-click check. unbind clears both fields and listeners and can run
 * only once.
 */
package com.drarotro.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class BrowserHistoryActivity_ViewBinding implements Unbinder {

    private BrowserHistoryActivity target;

    private View viewGroupBack;

    private View viewDeleteAll;

    @UiThread
    public BrowserHistoryActivity_ViewBinding(BrowserHistoryActivity target) {
        // With no root given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrowserHistoryActivity_ViewBinding(final BrowserHistoryActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler; castView makes sure the view has
        // the expected type.
        view = Utils.findRequiredView(source, R.id.group_back, "field 'groupBack' and method 'onClick'");
        target.groupBack = Utils.castView(view, R.id.group_back, "field 'groupBack'", RelativeLayout.class);
        viewGroupBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View v) {
                // The clicked view is passed on so onClick can switch on its id.
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_delete_all, "field 'ivDeleteAll' and method 'onClick'");
        target.ivDeleteAll = Utils.castView(view, R.id.iv_delete_all, "field 'ivDeleteAll'", ImageView.class);
        viewDeleteAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        BrowserHistoryActivity target = this.target;
        // Calling unbind again throws, since target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.groupBack = null;
        target.ivDeleteAll = null;

        // Listeners are removed so the views stop referencing the activity.
        viewGroupBack.setOnClickListener(null);
        viewGroupBack = null;

        viewDeleteAll.setOnClickListener(null);
        viewDeleteAll = null;
    }
}
