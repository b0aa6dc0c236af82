/*
 * Binds a HomeContainerFragment to its view. The tab layout and pager fields are filled by id and
 * checked type, and ll_search gets a debounced click listener that forwards to onViewClicked.
 * unbind clears these fields and the listener, and it throws if called twice.
 */
package com.drarotro.mall.ui.activitynew.homenew;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;
import com.drarotro.mall.widget.MyViewPager;
import com.drarotro.mall.widget.tablayout.TabLayout;

public class HomeContainerFragment_ViewBinding implements Unbinder {
  private HomeContainerFragment target;

  /**
   * Kept only so unbind can detach the listener, since the fragment has no field for this view.
   */
  private View llSearchView;

  @UiThread
  public HomeContainerFragment_ViewBinding(final HomeContainerFragment target, View source) {
    this.target = target;

    View view;
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    llSearchView = view;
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
    HomeContainerFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewPager = null;

    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
