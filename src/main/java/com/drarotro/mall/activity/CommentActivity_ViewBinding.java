/*
 * Connects CommentActivity's annotated fields to the views in its layout and routes clicks on the
 * submit and back views to its onClick. The constructor looks up each view by id, failing if a
 * required view is absent or of the wrong type, and keeps the two clickable views so unbind can
 * detach their listeners. unbind clears every field and listener and may run only once per
 * binding.
 */
package com.drarotro.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.utils.utils.RoundImageView;

public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private CommentActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View submitView;

  private View backView;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing or the view has
    // another type.
    target.tvPriceText = Utils.findRequiredViewAsType(source, R.id.tv_price_text, "field 'tvPriceText'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.groupCommodityShop = Utils.findRequiredViewAsType(source, R.id.group_commodity_shop, "field 'groupCommodityShop'", LinearLayout.class);
    target.ivCommodity = Utils.findRequiredViewAsType(source, R.id.iv_commodity, "field 'ivCommodity'", RoundImageView.class);
    target.tvCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'tvCommodityName'", TextView.class);
    target.tvSinglePrice = Utils.findRequiredViewAsType(source, R.id.tv_single_price, "field 'tvSinglePrice'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.rbComment = Utils.findRequiredViewAsType(source, R.id.rb_comment, "field 'rbComment'", RatingBar.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.etCommentContent = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'etCommentContent'", EditText.class);
    target.groupEt = Utils.findRequiredViewAsType(source, R.id.group_et, "field 'groupEt'", LinearLayout.class);
    target.tvPlusPic = Utils.findRequiredViewAsType(source, R.id.tv_plus_pic, "field 'tvPlusPic'", TextView.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
    // Submit and back need the raw view as well as the typed field, because a listener is attached
    // to each.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener suppresses rapid repeated clicks, then forwards to onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_back, "field 'groupBack' and method 'onClick'");
    target.groupBack = Utils.castView(view, R.id.group_back, "field 'groupBack'", RelativeLayout.class);
    backView = view;
    // Same routing as submit; onClick tells the two apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // A second call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.tvPriceText = null;
    target.tvOrderPrice = null;
    target.tvShop = null;
    target.groupCommodityShop = null;
    target.ivCommodity = null;
    target.tvCommodityName = null;
    target.tvSinglePrice = null;
    target.tvAmount = null;
    target.rbComment = null;
    target.tvComment = null;
    target.etCommentContent = null;
    target.groupEt = null;
    target.tvPlusPic = null;
    target.rvPic = null;
    target.tvSubmit = null;
    target.groupBack = null;

    // Listeners are removed so the views stop referencing the activity through the anonymous
    // listeners.
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
