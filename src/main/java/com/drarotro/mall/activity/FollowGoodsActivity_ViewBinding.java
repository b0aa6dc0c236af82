/*
 * Wires FollowGoodsActivity's back control through Butter Knife. The constructor finds group_back
 * under the source view and sends debounced clicks to onViewClicked; no field is bound, only the
 * method. It keeps the view so unbind can remove the listener. unbind works once, and a second
 * call throws because target is already null.
 */
package com.drarotro.mall.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class FollowGoodsActivity_ViewBinding implements Unbinder {
  private FollowGoodsActivity target;

  private View clickView;

  @UiThread
  public FollowGoodsActivity_ViewBinding(FollowGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowGoodsActivity_ViewBinding(final FollowGoodsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.group_back, "method 'onViewClicked'");
    clickView = view;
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
    FollowGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
