/*
 * Connects PaySuccessNewActivity's annotated fields to views in its layout and sends clicks on
 * four views to its onViewClicked. The constructor looks up each view by id and assigns it to the
 * activity's field. It also keeps the four clickable views so that unbind can later detach their
 * listeners. unbind reverses all of this once, clearing every field and listener and dropping the
 * activity reference, and a second call throws.
 */
package com.drarotro.mall.ui.activitynew.mine.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class PaySuccessNewActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and that null is how a repeated unbind is detected.
     */
    private PaySuccessNewActivity target;

    private View shareView;

    private View groupView;

    private View homeView;

    private View backView;

    @UiThread
    public PaySuccessNewActivity_ViewBinding(PaySuccessNewActivity target) {
        // Without an explicit root, views are searched from the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaySuccessNewActivity_ViewBinding(final PaySuccessNewActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type, so the
        // layout must contain every one of these views.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.cl_title = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'cl_title'", ConstraintLayout.class);
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.iv_paysucc = Utils.findRequiredViewAsType(source, R.id.iv_paysucc, "field 'iv_paysucc'", ImageView.class);
        target.tv_paymoney = Utils.findRequiredViewAsType(source, R.id.tv_paymoney, "field 'tv_paymoney'", TextView.class);
        target.iv_star_left = Utils.findRequiredViewAsType(source, R.id.iv_star_left, "field 'iv_star_left'", ImageView.class);
        target.tv_threefreeone = Utils.findRequiredViewAsType(source, R.id.tv_threefreeone, "field 'tv_threefreeone'", TextView.class);
        target.iv_star_right = Utils.findRequiredViewAsType(source, R.id.iv_star_right, "field 'iv_star_right'", ImageView.class);
        target.tv_pk = Utils.findRequiredViewAsType(source, R.id.tv_pk, "field 'tv_pk'", TextView.class);
        target.tv_invite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tv_invite'", TextView.class);
        // tv_share is both a field and a click source. The view is found once, cast for the field,
        // and kept in shareView for unbind.
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onViewClicked'");
        target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
        shareView = view;
        // The debouncing listener ignores further clicks until the first one has been handled, so
        // a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_group, "field 'tv_group' and method 'onViewClicked'");
        target.tv_group = Utils.castView(view, R.id.tv_group, "field 'tv_group'", TextView.class);
        groupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home, "field 'tv_home' and method 'onViewClicked'");
        target.tv_home = Utils.castView(view, R.id.tv_home, "field 'tv_home'", TextView.class);
        homeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cl_threefreeon = Utils.findRequiredViewAsType(source, R.id.cl_threefreeon, "field 'cl_threefreeon'", ConstraintLayout.class);
        // iv_back has no field, so only its listener is bound and kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PaySuccessNewActivity target = this.target;
        // Prevents a second unbind, which would otherwise fail on listener views that have already
        // been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity holding on to these views after unbind.
        target.tv_title = null;
        target.cl_title = null;
        target.view = null;
        target.iv_paysucc = null;
        target.tv_paymoney = null;
        target.iv_star_left = null;
        target.tv_threefreeone = null;
        target.iv_star_right = null;
        target.tv_pk = null;
        target.tv_invite = null;
        target.tv_share = null;
        target.tv_group = null;
        target.tv_home = null;
        target.cl_threefreeon = null;

        // Removing the listeners stops these views from calling back into the activity.
        shareView.setOnClickListener(null);
        shareView = null;
        groupView.setOnClickListener(null);
        groupView = null;
        homeView.setOnClickListener(null);
        homeView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
