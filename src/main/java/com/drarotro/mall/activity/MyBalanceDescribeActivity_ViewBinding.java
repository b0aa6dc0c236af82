/*
 * Binds MyBalanceDescribeActivity's back group through Butter Knife. The constructor finds
 * group_back under the source view, stores it in groupBack and forwards debounced clicks to
 * onClick. unbind may run only once: it nulls target, then clears the field and the listener.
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

public class MyBalanceDescribeActivity_ViewBinding implements Unbinder {
  private MyBalanceDescribeActivity target;

  private View clickView;

  @UiThread
  public MyBalanceDescribeActivity_ViewBinding(MyBalanceDescribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBalanceDescribeActivity_ViewBinding(final MyBalanceDescribeActivity target, View source) {
    this.target = target;

    View view;
    // A required view, so a layout without group_back fails here instead of leaving the field
    // null.
    view = Utils.findRequiredView(source, R.id.group_back, "field 'groupBack' and method 'onClick'");
    target.groupBack = Utils.castView(view, R.id.group_back, "field 'groupBack'", RelativeLayout.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBalanceDescribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupBack = null;

    // Removing the listener drops its reference to target, and clickView is nulled so the binding
    // holds no view after unbind.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
