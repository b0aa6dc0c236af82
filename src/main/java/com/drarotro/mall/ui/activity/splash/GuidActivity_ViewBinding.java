/*
 * Connects GuidActivity's @BindView fields to views in its layout and wires the skip and enter
 * views to onViewClicked through ButterKnife's debouncing click listener. The one-argument
 * constructor searches the activity window's decor view, and the two-argument one searches the
 * given root. unbind nulls the fields and detaches both click listeners, and it may run only once
 * per binding.
 */
package com.drarotro.mall.ui.activity.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;
import com.drarotro.mall.widget.MyViewPager;

public class GuidActivity_ViewBinding implements Unbinder {
  private GuidActivity target;

  /**
   * The skip and enter views are kept here so unbind can still detach their listeners after it has
   * nulled the activity's fields.
   */
  private View viewTvJump;

  private View viewTvBtn;

  @UiThread
  public GuidActivity_ViewBinding(GuidActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidActivity_ViewBinding(final GuidActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView-style lookups throw when the id is absent from source, so the layout must
    // contain every bound id.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyViewPager.class);
    // The view is looked up once and then used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tv_jump' and method 'onViewClicked'");
    target.tv_jump = Utils.castView(view, R.id.tv_jump, "field 'tv_jump'", TextView.class);
    viewTvJump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onViewClicked'");
    target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    viewTvBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidActivity target = this.target;
    // A second call throws because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tv_jump = null;
    target.tv_btn = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;

    // Clearing the listeners drops the anonymous listeners' references to the activity.
    viewTvJump.setOnClickListener(null);
    viewTvJump = null;
    viewTvBtn.setOnClickListener(null);
    viewTvBtn = null;
  }
}
