/*
 * Wires CashApplyResultActivity's four amount and phone TextViews and its back button to the views
 * in the activity's layout. Construction looks each view up and stores it in the activity's
 * fields, and routes clicks on the back group to onViewClicked. unbind reverses this and may run
 * only once.
 */
package com.drarotro.mall.ui.activity.usercart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class CashApplyResultActivity_ViewBinding implements Unbinder {
    private CashApplyResultActivity target;

    private View viewGroupBack;

    @UiThread
    public CashApplyResultActivity_ViewBinding(CashApplyResultActivity target) {
        // Without an explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashApplyResultActivity_ViewBinding(final CashApplyResultActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent or the view is not a TextView, so a layout
        // missing any of these ids fails at bind time.
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_cashmoney = Utils.findRequiredViewAsType(source, R.id.tv_cashmoney, "field 'tv_cashmoney'", TextView.class);
        target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
        view = Utils.findRequiredView(source, R.id.group_back, "method 'onViewClicked'");
        viewGroupBack = view;
        // ButterKnife's debouncing listener ignores a click that follows another too closely, so
        // rapid taps don't call onViewClicked repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CashApplyResultActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_money = null;
        target.tv_phone = null;
        target.tv_cashmoney = null;
        target.tv_fee = null;

        // The click listener is removed so the back view no longer holds the anonymous listener
        // that refers to the activity.
        viewGroupBack.setOnClickListener(null);
        viewGroupBack = null;
    }
}
