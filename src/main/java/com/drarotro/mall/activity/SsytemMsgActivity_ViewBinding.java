/*
 * Butter Knife binding that connects SsytemMsgActivity's annotated fields to views in its layout
 * and routes clicks on ll_back to the activity's onClick. The one-argument constructor looks the
 * views up in the window's decor view. unbind reverses all of this and may be called only once.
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

import com.drarotro.mall.R;

public class SsytemMsgActivity_ViewBinding implements Unbinder {
    private SsytemMsgActivity target;

    private View backView;

    @UiThread
    public SsytemMsgActivity_ViewBinding(SsytemMsgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SsytemMsgActivity_ViewBinding(final SsytemMsgActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the quoted text names the field and
        // method in the error message. A layout missing ll_back therefore fails at bind time
        // rather than later.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener ignores a click that comes right after another, so a fast
        // double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvMsgTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SsytemMsgActivity target = this.target;
        // target also serves as the bound flag: it is nulled here, so a second unbind throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llBack = null;
        target.tvTitle = null;
        target.tvMsgTitle = null;
        target.tvTime = null;
        target.tvContent = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
