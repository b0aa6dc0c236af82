/*
 * Binds CashResultActivity's three text views and both closing buttons from its view tree, and
 * clears them again in unbind. The back button and the back-to-main button get separate
 * ButterKnife debouncing listeners that both call the activity's onClick, so either one finishes
 * the screen. The button views are kept only in this object, so unbind can remove their listeners;
 * the text views are written into the activity's fields and nulled there.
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

public class CashResultActivity_ViewBinding implements Unbinder {

    private CashResultActivity target;

    private View viewBack;

    private View viewBackToMain;

    @UiThread
    public CashResultActivity_ViewBinding(CashResultActivity target) {
        // With no root given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashResultActivity_ViewBinding(final CashResultActivity target, View source) {
        this.target = target;

        View view;
        // Each text view must exist with the given id and be a TextView, or the lookup fails with
        // its field name in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCashAmount = Utils.findRequiredViewAsType(source, R.id.tv_cash_amount, "field 'tvCashAmount'", TextView.class);
        target.tvWithdrawTime = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_time, "field 'tvWithdrawTime'", TextView.class);
        // Only the click handler is bound here; the activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View v) {
                target.onClick();
            }
        });

        // The second button shares the same onClick, so both exits behave alike.
        view = Utils.findRequiredView(source, R.id.tv_back_2_main, "method 'onClick'");
        viewBackToMain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @CallSuper
    public void unbind() {
        CashResultActivity target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvCashAmount = null;
        target.tvWithdrawTime = null;

        // Both listeners are removed so the buttons no longer reference the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;

        viewBackToMain.setOnClickListener(null);
        viewBackToMain = null;
    }
}
