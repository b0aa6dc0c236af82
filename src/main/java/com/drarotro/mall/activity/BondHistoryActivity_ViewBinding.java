/*
 * Connects BondHistoryActivity's views through Butter Knife. The constructor finds the back group
 * and the title text view under the source view and stores them in the activity's fields. It also
 * routes back clicks, debounced, to target.onClick. unbind clears those fields and removes the
 * click listener.
 */
package com.drarotro.mall.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class BondHistoryActivity_ViewBinding implements Unbinder {
  private BondHistoryActivity target;

  private View clickView;

  @UiThread
  public BondHistoryActivity_ViewBinding(BondHistoryActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BondHistoryActivity_ViewBinding(final BondHistoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.group_back, "field 'groupBack' and method 'onClick'");
    target.groupBack = Utils.castView(view, R.id.group_back, "field 'groupBack'", RelativeLayout.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BondHistoryActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupBack = null;
    target.tvTitle = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
