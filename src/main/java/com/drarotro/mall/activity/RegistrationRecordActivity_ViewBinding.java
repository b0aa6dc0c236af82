/*
 * Binds the five view fields of RegistrationRecordActivity from the given root and routes taps on
 * ll_back to onViewClicked through a debouncing listener. unbind nulls those fields and removes
 * the click listener, and it throws if called a second time.
 */
package com.drarotro.mall.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.drarotro.mall.R;

public class RegistrationRecordActivity_ViewBinding implements Unbinder {
  private RegistrationRecordActivity target;

  private View viewBack;

  @UiThread
  public RegistrationRecordActivity_ViewBinding(RegistrationRecordActivity target) {
    // Searches the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationRecordActivity_ViewBinding(final RegistrationRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_unpay = Utils.findRequiredViewAsType(source, R.id.tv_unpay, "field 'tv_unpay'", TextView.class);
    target.ll_unpay = Utils.findRequiredViewAsType(source, R.id.ll_unpay, "field 'll_unpay'", LinearLayout.class);
    // ll_back has no field on the activity; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target locally so this.target can be cleared first while the activity's fields are
    // still reachable for nulling.
    RegistrationRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewPager = null;
    target.tv_title = null;
    target.tv_unpay = null;
    target.ll_unpay = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
