/*
 * Connects the fragment's three annotated image fields to views in the source layout by id, and
 * sends clicks on the back-to-top and red-packet images to onViewClicked. The constructor must run
 * on the UI thread before the fields are used. Calling unbind clears the fields and removes the
 * listeners, and it may be called only once.
 */
package com.drarotro.mall.ui.activitynew.homenew;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class HomeHeaderFragment_ViewBinding implements Unbinder {
    private HomeHeaderFragment target;

    /**
     * Kept so unbind can remove the click listeners set here.
     */
    private View view2131231318;
    private View view2131231285;

    @UiThread
    public HomeHeaderFragment_ViewBinding(final HomeHeaderFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description names the field and
        // method in the error.
        view = Utils.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'onViewClicked'");
        target.iv_top = Utils.castView(view, R.id.iv_top, "field 'iv_top'", ImageView.class);
        view2131231318 = view;
        // DebouncingOnClickListener drops a click that follows the previous one too closely, so a
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_default_loading = Utils.findRequiredViewAsType(source, R.id.iv_default_loading, "field 'iv_default_loading'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_red_package, "field 'iv_red_package' and method 'onViewClicked'");
        target.iv_red_package = Utils.castView(view, R.id.iv_red_package, "field 'iv_red_package'", ImageView.class);
        view2131231285 = view;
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
        HomeHeaderFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_top = null;
        target.iv_default_loading = null;
        target.iv_red_package = null;

        view2131231318.setOnClickListener(null);
        view2131231318 = null;
        view2131231285.setOnClickListener(null);
        view2131231285 = null;
    }
}
