/*
 * Binds the activity's title TextView and sends taps on the back view to onViewClicked through a
 * debouncing click listener; unbind releases both and may be called only once.
 */
package com.drarotro.mall.ui.activitynew.commodity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class CouponGoodsActivity_ViewBinding implements Unbinder {
  private CouponGoodsActivity target;

  private View backView;

  @UiThread
  public CouponGoodsActivity_ViewBinding(CouponGoodsActivity target) {
    // Uses the window's decor view as the root when looking up the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponGoodsActivity_ViewBinding(final CouponGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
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
    CouponGoodsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Clearing the listener removes the back view's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
