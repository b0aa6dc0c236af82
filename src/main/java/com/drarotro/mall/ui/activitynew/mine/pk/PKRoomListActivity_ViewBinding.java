/*
 * Connects PKRoomListActivity to its layout. The constructor looks up the title, tab layout and
 * pager by id and stores them in the activity's fields. It also wires the back row to
 * onViewClicked through a debouncing click listener. unbind reverses all of this and may run only
 * once.
 */
package com.drarotro.mall.ui.activitynew.mine.pk;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.drarotro.mall.R;

public class PKRoomListActivity_ViewBinding implements Unbinder {
  private PKRoomListActivity target;

  private View backView;

  @UiThread
  public PKRoomListActivity_ViewBinding(PKRoomListActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PKRoomListActivity_ViewBinding(final PKRoomListActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Kept in backView so that unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PKRoomListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tablayout = null;
    target.viewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
