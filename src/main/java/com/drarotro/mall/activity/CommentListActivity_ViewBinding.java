/*
 * Wires CommentListActivity's annotated fields and its click handler to views in its layout, in
 * the form ButterKnife generates for @BindView and @OnClick. The constructor looks up each
 * required view and casts it into the matching activity field. For the six clickable views it also
 * keeps the view and installs a debouncing listener that forwards to onClick. unbind reverses all
 * of this and may run only once per binding.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  private View groupBackView;

  private View groupFollowView;

  private View llServiceView;

  private View groupShopView;

  private View llBuyAloneView;

  private View llBuyByActivityView;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.group_back, "field 'groupBack' and method 'onClick'");
    target.groupBack = Utils.castView(view, R.id.group_back, "field 'groupBack'", RelativeLayout.class);
    // Kept so that unbind can remove this listener later.
    groupBackView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a double tap on a buy button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_follow, "field 'groupFollow' and method 'onClick'");
    target.groupFollow = Utils.castView(view, R.id.group_follow, "field 'groupFollow'", LinearLayout.class);
    groupFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "field 'llService' and method 'onClick'");
    target.llService = Utils.castView(view, R.id.ll_service, "field 'llService'", LinearLayout.class);
    llServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_shop, "field 'groupShop' and method 'onClick'");
    target.groupShop = Utils.castView(view, R.id.group_shop, "field 'groupShop'", LinearLayout.class);
    groupShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy_alone, "field 'llBuyAlone' and method 'onClick'");
    target.llBuyAlone = Utils.castView(view, R.id.ll_buy_alone, "field 'llBuyAlone'", LinearLayout.class);
    llBuyAloneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy_by_activity, "field 'llBuyByActivity' and method 'onClick'");
    target.llBuyByActivity = Utils.castView(view, R.id.ll_buy_by_activity, "field 'llBuyByActivity'", LinearLayout.class);
    llBuyByActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views have no click handling, so they are bound by id and type only.
    target.ivCommodityFollow = Utils.findRequiredViewAsType(source, R.id.iv_commodity_follow, "field 'ivCommodityFollow'", ImageView.class);
    target.tvBuyAlonePrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_alone_price, "field 'tvBuyAlonePrice'", TextView.class);
    target.tvBuyActivityPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_activity_price, "field 'tvBuyActivityPrice'", TextView.class);
    target.tvActivityType = Utils.findRequiredViewAsType(source, R.id.tv_activity_type, "field 'tvActivityType'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupBack = null;
    target.groupFollow = null;
    target.llService = null;
    target.groupShop = null;
    target.llBuyAlone = null;
    target.llBuyByActivity = null;
    target.ivCommodityFollow = null;
    target.tvBuyAlonePrice = null;
    target.tvBuyActivityPrice = null;
    target.tvActivityType = null;
    target.tvCoupon = null;

    // Removing each listener ends the view's reference to the activity through the anonymous
    // listener objects created in the constructor.
    groupBackView.setOnClickListener(null);
    groupBackView = null;
    groupFollowView.setOnClickListener(null);
    groupFollowView = null;
    llServiceView.setOnClickListener(null);
    llServiceView = null;
    groupShopView.setOnClickListener(null);
    groupShopView = null;
    llBuyAloneView.setOnClickListener(null);
    llBuyAloneView = null;
    llBuyByActivityView.setOnClickListener(null);
    llBuyByActivityView = null;
  }
}
