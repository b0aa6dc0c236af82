/*
 * Binds PaySuccessActivity's two text views and its share and close buttons from a root view, and
 * routes both button clicks through debouncing listeners into onViewClicked. The one-argument
 * constructor uses the window's decor view as that root. unbind clears the bound fields and
 * removes both listeners. A second call to unbind throws IllegalStateException, because target is
 * set to null on the first call.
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

public class PaySuccessActivity_ViewBinding implements Unbinder {
    private PaySuccessActivity target;
    /**
     * Kept so that unbind can remove the listener set on this view.
     */
    private View shareView;
    private View closeView;

    @UiThread
    public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
        this.target = target;

        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_guess = Utils.findRequiredViewAsType(source, R.id.tv_guess, "field 'tv_guess'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PaySuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_money = null;
        target.tv_guess = null;

        shareView.setOnClickListener(null);
        shareView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
