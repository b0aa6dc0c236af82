/*
 * Generated ButterKnife binding that finds MyFriendsActivity's views in a layout and stores them
 * in its fields. It routes taps on the back group and both tab labels to the activity's onClick.
 * The binding keeps the clickable views so unbind can detach their listeners and clear every
 * field, after which the binding cannot be used again.
 */
package com.drarotro.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class MyFriendsActivity_ViewBinding implements Unbinder {
    private MyFriendsActivity activity;
    private View groupBackView;
    private View activeFriendsView;
    private View notActiveFriendsView;

    @UiThread
    public MyFriendsActivity_ViewBinding(MyFriendsActivity target) {
        // The one-argument form binds against the activity window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyFriendsActivity_ViewBinding(final MyFriendsActivity activity, View source) {
        this.activity = activity;

        // These required lookups throw when the id is missing from source, so every bound view
        // must exist in the layout.
        activity.ivMyfriendsBack = Utils.findRequiredViewAsType(source, R.id.iv_myfriends_back, "field 'ivMyfriendsBack'", ImageView.class);
        View view;
        // The description names both the field and the method, so an error about a missing view
        // says what depended on it.
        view = Utils.findRequiredView(source, R.id.group_back, "field 'groupBack' and method 'onClick'");
        activity.groupBack = Utils.castView(view, R.id.group_back, "field 'groupBack'", LinearLayout.class);
        // Kept so unbind can remove this listener later.
        groupBackView = view;
        // Taps pass through DebouncingOnClickListener before reaching onClick, on top of the
        // isFastDoubleClick check in the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_active_friends, "field 'tvActiveFriends' and method 'onClick'");
        activity.tvActiveFriends = Utils.castView(view, R.id.tv_active_friends, "field 'tvActiveFriends'", TextView.class);
        activeFriendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_not_active_friends, "field 'tvNotActiveFriends' and method 'onClick'");
        activity.tvNotActiveFriends = Utils.castView(view, R.id.tv_not_active_friends, "field 'tvNotActiveFriends'", TextView.class);
        notActiveFriendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.tvFriendsNum = Utils.findRequiredViewAsType(source, R.id.tv_friends_num, "field 'tvFriendsNum'", TextView.class);
        activity.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tv_day_count, "field 'tvDayCount'", TextView.class);
        activity.tvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tvActive'", TextView.class);
        activity.groupList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'groupList'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyFriendsActivity target = activity;
        // A second unbind fails here, because the first one set activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.ivMyfriendsBack = null;
        target.groupBack = null;
        target.tvActiveFriends = null;
        target.tvNotActiveFriends = null;
        target.tvFriendsNum = null;
        target.tvDayCount = null;
        target.tvActive = null;
        target.groupList = null;

        // Listeners are removed so the views no longer hold the activity through their click
        // callbacks.
        groupBackView.setOnClickListener(null);
        groupBackView = null;
        activeFriendsView.setOnClickListener(null);
        activeFriendsView = null;
        notActiveFriendsView.setOnClickListener(null);
        notActiveFriendsView = null;
    }
}
