/*
 * Binds views from the order detail layout into fields of OrderDetailActivity and sends clicks on
 * seven of them to the activity's single onClick(View) method, using ButterKnife's Utils helpers.
 * The two-argument constructor does every lookup against one root view and assigns each view to
 * the matching target field. For clickable views it also keeps the view in a private field and
 * installs a debouncing listener. unbind() reverses this once: it nulls each target field, then
 * removes those listeners. Construction must happen on the UI thread after the layout is in place.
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
import com.drarotro.mall.bussness.utils.utils.RoundImageView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private OrderDetailActivity target;

  /**
   * This and the six View fields below hold each clickable view, so unbind can still remove its
   * listener after the activity's own field for it has been nulled.
   */
  private View groupBackView;

  private View llShopView;

  private View tvClickLeftView;

  private View tvClickMiddleView;

  private View tvClickRightView;

  private View rlCommodityView;

  private View tvReloadView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each id under source in a fixed order. A missing view, or one of the wrong class,
   * makes the Utils helper throw with the quoted description naming the field, so construction
   * stops part way with the earlier fields already assigned.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // For a clickable view the plain lookup comes first, so the same View object can be cast into
    // the field, kept in groupBackView and given the listener. The same three steps repeat for
    // llShop, the three action texts, rlCommodity and tvReload.
    view = Utils.findRequiredView(source, R.id.group_back, "field 'groupBack' and method 'onClick'");
    target.groupBack = Utils.castView(view, R.id.group_back, "field 'groupBack'", RelativeLayout.class);
    groupBackView = view;
    // Each listener forwards the clicked view to target.onClick, so the activity tells the seven
    // sources apart by view id. The debouncing base class drops rapid repeat clicks before doClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Non-clickable views are found and cast in one call and are not kept here, since unbind only
    // needs to null the target's field for them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTimeDown = Utils.findRequiredViewAsType(source, R.id.tv_time_down, "field 'tvTimeDown'", TextView.class);
    target.tvTimeDownText = Utils.findRequiredViewAsType(source, R.id.tv_time_down_text, "field 'tvTimeDownText'", TextView.class);
    target.llTimeDown = Utils.findRequiredViewAsType(source, R.id.ll_time_down, "field 'llTimeDown'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llReceiverInfo = Utils.findRequiredViewAsType(source, R.id.ll_receiver_info, "field 'llReceiverInfo'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.groupExpress = Utils.findRequiredViewAsType(source, R.id.group_express, "field 'groupExpress'", RelativeLayout.class);
    // Cast to the app's RoundImageView rather than a framework ImageView, so the layout must use
    // that class for this id.
    target.ivCommodity = Utils.findRequiredViewAsType(source, R.id.iv_commodity, "field 'ivCommodity'", RoundImageView.class);
    target.tvCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'tvCommodityName'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.llCommodityInfo = Utils.findRequiredViewAsType(source, R.id.ll_commodity_info, "field 'llCommodityInfo'", LinearLayout.class);
    target.tvCommodityPrice = Utils.findRequiredViewAsType(source, R.id.tv_commodity_price, "field 'tvCommodityPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.llPriceCount = Utils.findRequiredViewAsType(source, R.id.ll_price_count, "field 'llPriceCount'", LinearLayout.class);
    target.tvCashBack = Utils.findRequiredViewAsType(source, R.id.tv_cash_back, "field 'tvCashBack'", TextView.class);
    target.llCashBack = Utils.findRequiredViewAsType(source, R.id.ll_cash_back, "field 'llCashBack'", LinearLayout.class);
    target.tvPlus = Utils.findRequiredViewAsType(source, R.id.tv_plus, "field 'tvPlus'", TextView.class);
    target.tvRedPack = Utils.findRequiredViewAsType(source, R.id.tv_red_pack, "field 'tvRedPack'", TextView.class);
    target.llRedPack = Utils.findRequiredViewAsType(source, R.id.ll_red_pack, "field 'llRedPack'", LinearLayout.class);
    target.llGoodThings = Utils.findRequiredViewAsType(source, R.id.ll_good_things, "field 'llGoodThings'", LinearLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop, "field 'llShop' and method 'onClick'");
    target.llShop = Utils.castView(view, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    llShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPostPrice = Utils.findRequiredViewAsType(source, R.id.tv_post_price, "field 'tvPostPrice'", TextView.class);
    target.tvPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_payment_price, "field 'tvPaymentPrice'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tvOrderCreateTime'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    // The left, middle and right action texts all share the activity's onClick; which action each
    // one performs is decided there, not in this class.
    view = Utils.findRequiredView(source, R.id.tv_click_left, "field 'tvClickLeft' and method 'onClick'");
    target.tvClickLeft = Utils.castView(view, R.id.tv_click_left, "field 'tvClickLeft'", TextView.class);
    tvClickLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click_middle, "field 'tvClickMiddle' and method 'onClick'");
    target.tvClickMiddle = Utils.castView(view, R.id.tv_click_middle, "field 'tvClickMiddle'", TextView.class);
    tvClickMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click_right, "field 'tvClickRight' and method 'onClick'");
    target.tvClickRight = Utils.castView(view, R.id.tv_click_right, "field 'tvClickRight'", TextView.class);
    tvClickRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottomView = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view, "field 'llBottomView'", LinearLayout.class);
    target.ivStateLogo = Utils.findRequiredViewAsType(source, R.id.iv_state_logo, "field 'ivStateLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_commodity, "field 'rlCommodity' and method 'onClick'");
    target.rlCommodity = Utils.castView(view, R.id.rl_commodity, "field 'rlCommodity'", RelativeLayout.class);
    rlCommodityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reload, "field 'tvReload' and method 'onClick'");
    target.tvReload = Utils.castView(view, R.id.tv_reload, "field 'tvReload'", TextView.class);
    tvReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llReload = Utils.findRequiredViewAsType(source, R.id.ll_reload, "field 'llReload'", LinearLayout.class);
    target.ivLoadBackground = Utils.findRequiredViewAsType(source, R.id.iv_load_background, "field 'ivLoadBackground'", ImageView.class);
    target.tvTimeDownTextLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_down_text_left, "field 'tvTimeDownTextLeft'", TextView.class);
    target.tvShopDescribe = Utils.findRequiredViewAsType(source, R.id.tv_shop_describe, "field 'tvShopDescribe'", TextView.class);
    target.tvInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_info1, "field 'tvInfo1'", TextView.class);
    target.tvInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_info2, "field 'tvInfo2'", TextView.class);
    target.tvInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_info3, "field 'tvInfo3'", TextView.class);
    target.tvInfo4 = Utils.findRequiredViewAsType(source, R.id.tv_info4, "field 'tvInfo4'", TextView.class);
    target.tvInfo5 = Utils.findRequiredViewAsType(source, R.id.tv_info5, "field 'tvInfo5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a later step throws, a repeat call is still
    // rejected.
    this.target = null;

    // Nulls every field the constructor assigned, clickable ones included, so the activity no
    // longer points into the view hierarchy.
    target.groupBack = null;
    target.tvTitle = null;
    target.tvTimeDown = null;
    target.tvTimeDownText = null;
    target.llTimeDown = null;
    target.tvName = null;
    target.tvPhone = null;
    target.llReceiverInfo = null;
    target.tvAddress = null;
    target.groupExpress = null;
    target.ivCommodity = null;
    target.tvCommodityName = null;
    target.tvSpec = null;
    target.llCommodityInfo = null;
    target.tvCommodityPrice = null;
    target.tvCount = null;
    target.llPriceCount = null;
    target.tvCashBack = null;
    target.llCashBack = null;
    target.tvPlus = null;
    target.tvRedPack = null;
    target.llRedPack = null;
    target.llGoodThings = null;
    target.tvShopName = null;
    target.llShop = null;
    target.tvPostPrice = null;
    target.tvPaymentPrice = null;
    target.tvOrderCode = null;
    target.tvOrderCreateTime = null;
    target.tvRemarks = null;
    target.tvClickLeft = null;
    target.tvClickMiddle = null;
    target.tvClickRight = null;
    target.llBottomView = null;
    target.ivStateLogo = null;
    target.rlCommodity = null;
    target.tvReload = null;
    target.llReload = null;
    target.ivLoadBackground = null;
    target.tvTimeDownTextLeft = null;
    target.tvShopDescribe = null;
    target.tvInfo1 = null;
    target.tvInfo2 = null;
    target.tvInfo3 = null;
    target.tvInfo4 = null;
    target.tvInfo5 = null;

    // The listeners captured the constructor's target parameter, not this.target, so each one must
    // be removed or the views would still reach the activity's onClick. These fields are used
    // without a null check and depend on the constructor having finished.
    groupBackView.setOnClickListener(null);
    groupBackView = null;
    llShopView.setOnClickListener(null);
    llShopView = null;
    tvClickLeftView.setOnClickListener(null);
    tvClickLeftView = null;
    tvClickMiddleView.setOnClickListener(null);
    tvClickMiddleView = null;
    tvClickRightView.setOnClickListener(null);
    tvClickRightView = null;
    rlCommodityView.setOnClickListener(null);
    rlCommodityView = null;
    tvReloadView.setOnClickListener(null);
    tvReloadView = null;
  }
}
