/*
 * Wires RedEnvelopeDetailsActivity to its layout with Butter Knife. The constructor finds the
 * title, tab bar and pager in the given root, which defaults to the window's decor view. It also
 * sends debounced clicks on the back view to onViewClicked. unbind clears those fields and the
 * listener, so the binding no longer holds the activity or its views.
 */
package com.drarotro.mall.ui.activitynew.mine;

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

public class RedEnvelopeDetailsActivity_ViewBinding implements Unbinder {
  private RedEnvelopeDetailsActivity target;

  /**
   * Held only so unbind can detach its click listener.
   */
  private View backView;

  @UiThread
  public RedEnvelopeDetailsActivity_ViewBinding(RedEnvelopeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedEnvelopeDetailsActivity_ViewBinding(final RedEnvelopeDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedEnvelopeDetailsActivity target = this.target;
    // Fails on a second unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tablayout = null;
    target.viewPager = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
