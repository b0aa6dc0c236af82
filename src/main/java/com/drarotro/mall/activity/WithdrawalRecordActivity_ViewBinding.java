/*
 * Butter Knife binding for WithdrawalRecordActivity. It finds group_back, stores it in groupBack
 * and sends debounced clicks on it to the activity's onClick, which closes the screen. unbind
 * clears the field and the listener, and throws if called a second time.
 */
package com.drarotro.mall.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class WithdrawalRecordActivity_ViewBinding implements Unbinder {
    private WithdrawalRecordActivity target;

    private View backView;

    @UiThread
    public WithdrawalRecordActivity_ViewBinding(WithdrawalRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawalRecordActivity_ViewBinding(final WithdrawalRecordActivity target, View source) {
        this.target = target;

        View view;
        // A layout without group_back makes findRequiredView throw here, naming the field and
        // method from the quoted text.
        view = Utils.findRequiredView(source, R.id.group_back, "field 'groupBack' and method 'onClick'");
        target.groupBack = Utils.castView(view, R.id.group_back, "field 'groupBack'", RelativeLayout.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawalRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.groupBack = null;

        // Clearing the listener releases the anonymous listener's hold on the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
