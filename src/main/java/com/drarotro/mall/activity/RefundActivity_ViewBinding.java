/*
 * Connects RefundActivity's @BindView fields to the views with matching ids under a root view, and
 * clears them again on unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which fails
 * when the id is missing or the view has another type, naming the field from the description
 * string. Binding has to happen after the activity's layout is set, because all lookups start from
 * the given root.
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
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity target) {
    // Uses the window's decor view as the root, so setContentView, as done in initLayout, must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity target, View source) {
    this.target = target;

    // Each assignment writes straight into a package-visible field of the activity. That is why
    // the bound fields there are not private.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRefundReasonTitle = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason_title, "field 'tvRefundReasonTitle'", TextView.class);
    target.tvRefundName = Utils.findRequiredViewAsType(source, R.id.tv_refund_name, "field 'tvRefundName'", TextView.class);
    target.tvRefundPhone = Utils.findRequiredViewAsType(source, R.id.tv_refund_phone, "field 'tvRefundPhone'", TextView.class);
    target.rlRefundAddress = Utils.findRequiredViewAsType(source, R.id.rl_refund_address, "field 'rlRefundAddress'", RelativeLayout.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.rlRefundReason = Utils.findRequiredViewAsType(source, R.id.rl_refund_reason, "field 'rlRefundReason'", RelativeLayout.class);
    target.tvRefundAddress = Utils.findRequiredViewAsType(source, R.id.tv_refund_address, "field 'tvRefundAddress'", TextView.class);
    target.groupEt = Utils.findRequiredViewAsType(source, R.id.group_et, "field 'groupEt'", LinearLayout.class);
    target.llPics = Utils.findRequiredViewAsType(source, R.id.ll_pics, "field 'llPics'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundActivity target = this.target;
    // The first call nulls target, so any later call throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.tvTitle = null;
    target.tvRefundReasonTitle = null;
    target.tvRefundName = null;
    target.tvRefundPhone = null;
    target.rlRefundAddress = null;
    target.tvReason = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.rlRefundReason = null;
    target.tvRefundAddress = null;
    target.groupEt = null;
    target.llPics = null;
  }
}
