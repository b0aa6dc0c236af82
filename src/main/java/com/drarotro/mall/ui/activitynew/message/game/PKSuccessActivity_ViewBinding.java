/*
 * ButterKnife view binding for PKSuccessActivity. The constructor finds six views by id and stores
 * them in the activity's fields. It also routes clicks on the share, look and back views to the
 * activity's onViewClicked. unbind reverses both steps, nulling the fields and detaching the
 * listeners, and may run only once.
 */
package com.drarotro.mall.ui.activitynew.message.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class PKSuccessActivity_ViewBinding implements Unbinder {
    private PKSuccessActivity target;
    private View shareView;
    private View lookView;
    private View backView;

    @UiThread
    public PKSuccessActivity_ViewBinding(PKSuccessActivity target) {
        // Binding against the window's decor view lets the lookups reach any view of the activity,
        // so this has to run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PKSuccessActivity_ViewBinding(final PKSuccessActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an IllegalStateException naming the field when the id is
        // missing or the view has another type, so a layout change fails here rather than later.
        target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_egg = Utils.findRequiredViewAsType(source, R.id.tv_egg, "field 'tv_egg'", TextView.class);
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        target.tv_friend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'tv_friend'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        shareView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_look, "method 'onViewClicked'");
        lookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        backView = view;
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
        PKSuccessActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_pic = null;
        target.tv_name = null;
        target.tv_price = null;
        target.tv_egg = null;
        target.tv_score = null;
        target.tv_friend = null;

        // The anonymous listeners capture target, so removing them keeps the views from holding
        // the activity after unbinding.
        shareView.setOnClickListener(null);
        shareView = null;
        lookView.setOnClickListener(null);
        lookView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
