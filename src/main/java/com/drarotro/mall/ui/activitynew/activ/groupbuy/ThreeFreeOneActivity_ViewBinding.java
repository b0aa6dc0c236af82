/*
 * Connects ThreeFreeOneActivity to its layout. It looks up the room-number text, the back icon and
 * the jump icon, stores the text view in tvRoomNumber, and routes clicks on all three to
 * onViewClicked through debouncing listeners. The views are kept in fields so unbind can detach
 * their listeners and drop the references; unbind may run only once.
 */
package com.drarotro.mall.ui.activitynew.activ.groupbuy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class ThreeFreeOneActivity_ViewBinding implements Unbinder {
    private ThreeFreeOneActivity target;

    private View view2131232172;
    private View view2131231177;
    private View view2131231243;

    @UiThread
    public ThreeFreeOneActivity_ViewBinding(ThreeFreeOneActivity target) {
        // With no source given, views are searched from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThreeFreeOneActivity_ViewBinding(final ThreeFreeOneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing from source.
        view = Utils.findRequiredView(source, R.id.tv_room_number, "field 'tvRoomNumber' and method 'onViewClicked'");
        target.tvRoomNumber = Utils.castView(view, R.id.tv_room_number, "field 'tvRoomNumber'", TextView.class);
        view2131232172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131231177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_jump_2_room, "method 'onViewClicked'");
        view2131231243 = view;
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
        ThreeFreeOneActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRoomNumber = null;

        // The listeners capture target, so removing them stops the views from holding the activity
        // after unbind.
        view2131232172.setOnClickListener(null);
        view2131232172 = null;
        view2131231177.setOnClickListener(null);
        view2131231177 = null;
        view2131231243.setOnClickListener(null);
        view2131231243 = null;
    }
}
