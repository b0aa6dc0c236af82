/*
 * Generated ButterKnife binding for MyIncomeActivity. It finds the back group and list container
 * in the layout, assigns them to the activity's fields and forwards back taps to the no-argument
 * onClick. unbind clears those fields and detaches the listener; calling it twice throws.
 */
package com.drarotro.mall.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class MyIncomeActivity_ViewBinding implements Unbinder {
    private MyIncomeActivity activity;
    private View groupBackView;

    @UiThread
    public MyIncomeActivity_ViewBinding(MyIncomeActivity target) {
        // Binds against the activity window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyIncomeActivity_ViewBinding(final MyIncomeActivity activity, View source) {
        this.activity = activity;

        View view;
        // Throws if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.group_back, "field 'groupBack' and method 'onClick'");
        activity.groupBack = Utils.castView(view, R.id.group_back, "field 'groupBack'", LinearLayout.class);
        groupBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick();
            }
        });
        activity.groupList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'groupList'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyIncomeActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.groupBack = null;
        target.groupList = null;

        groupBackView.setOnClickListener(null);
        groupBackView = null;
    }
}
