/*
 * Binds the commodity detail screen's views into NewCommodityDetailsActivity's fields and sends
 * clicks on eight views to its onViewClick, passing along the clicked view. The constructor first
 * wires the click targets, six of which are also stored in activity fields, and then binds the
 * display-only views. unbind clears every field and listener once and throws if called again.
 */
package com.drarotro.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the activity and the eight click targets between construction and unbind.
 */
public class NewCommodityDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it and checks it to reject a second call.
   */
  private NewCommodityDetailsActivity target;
  /**
   * Each of these eight fields keeps a click target so that unbind can detach its listener. Six of
   * them are also assigned to activity fields; iv_share and iv_back are not.
   */
  private View ivShareView;
  private View groupFollowView;
  private View llServiceView;
  private View groupShopView;
  private View groupBackView;
  private View ivBackView;
  private View llBuyAloneView;
  private View llBuyByActivityView;

  /**
   * Uses the window's decor view, so the content view must be set before binding or the required
   * lookups below throw.
   */
  @UiThread
  public NewCommodityDetailsActivity_ViewBinding(NewCommodityDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or wrong view class throws IllegalStateException, naming the field or method
   * from the quoted description.
   */
  @UiThread
  public NewCommodityDetailsActivity_ViewBinding(final NewCommodityDetailsActivity target, View source) {
    this.target = target;

    View view;
    // iv_share has no activity field, so only its listener links it to onViewClick.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClick'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views that are both a field and a click target are found once, cast to the field's type
    // (LinearLayout here) and kept in both places.
    view = Utils.findRequiredView(source, R.id.group_follow, "field 'groupFollow' and method 'onViewClick'");
    target.groupFollow = Utils.castView(view, R.id.group_follow, "field 'groupFollow'", LinearLayout.class);
    groupFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "field 'llService' and method 'onViewClick'");
    target.llService = Utils.castView(view, R.id.ll_service, "field 'llService'", LinearLayout.class);
    llServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_shop, "field 'groupShop' and method 'onViewClick'");
    target.groupShop = Utils.castView(view, R.id.group_shop, "field 'groupShop'", LinearLayout.class);
    groupShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // group_back is cast to ImageView, not LinearLayout, so the layout must declare it as an
    // ImageView or a subclass of it.
    view = Utils.findRequiredView(source, R.id.group_back, "field 'group_back' and method 'onViewClick'");
    target.group_back = Utils.castView(view, R.id.group_back, "field 'group_back'", ImageView.class);
    groupBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy_alone, "field 'llBuyAlone' and method 'onViewClick'");
    target.llBuyAlone = Utils.castView(view, R.id.ll_buy_alone, "field 'llBuyAlone'", LinearLayout.class);
    llBuyAloneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy_by_activity, "field 'llBuyByActivity' and method 'onViewClick'");
    target.llBuyByActivity = Utils.castView(view, R.id.ll_buy_by_activity, "field 'llBuyByActivity'", LinearLayout.class);
    llBuyByActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Display-only views are bound after the click targets. rv_detail_Img keeps its mixed-case
    // resource id as it stands, and the rlChange id is stored in the field rlChangeTitle.
    target.rvDetailImg = Utils.findRequiredViewAsType(source, R.id.rv_detail_Img, "field 'rvDetailImg'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
    // v_data_wrong_title, viewStatus and rlChangeTitle are typed as plain View, so any view class
    // passes the cast.
    target.v_data_wrong_title = Utils.findRequiredViewAsType(source, R.id.v_data_wrong_title, "field 'v_data_wrong_title'", View.class);
    target.viewStatus = Utils.findRequiredViewAsType(source, R.id.view_status, "field 'viewStatus'", View.class);
    target.rlChangeTitle = Utils.findRequiredViewAsType(source, R.id.rlChange, "field 'rlChangeTitle'", View.class);
    target.iv_load_background = Utils.findRequiredViewAsType(source, R.id.iv_load_background, "field 'iv_load_background'", ImageView.class);
    target.ivCommodityFollow = Utils.findRequiredViewAsType(source, R.id.iv_commodity_follow, "field 'ivCommodityFollow'", ImageView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvActivityType = Utils.findRequiredViewAsType(source, R.id.tv_activity_type, "field 'tvActivityType'", TextView.class);
    target.tvBuyActivityPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_activity_price, "field 'tvBuyActivityPrice'", TextView.class);
    target.tvBuyAlonePrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_alone_price, "field 'tvBuyAlonePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCommodityDetailsActivity target = this.target;
    // A second call throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The order here differs from the constructor, but all eighteen assigned fields are cleared,
    // including those that are also click targets.
    target.rvDetailImg = null;
    target.srlRefresh = null;
    target.llBuyByActivity = null;
    target.group_back = null;
    target.tv_nodata = null;
    target.v_data_wrong_title = null;
    target.viewStatus = null;
    target.rlChangeTitle = null;
    target.llBuyAlone = null;
    target.llService = null;
    target.iv_load_background = null;
    target.groupFollow = null;
    target.groupShop = null;
    target.ivCommodityFollow = null;
    target.tvCoupon = null;
    target.tvActivityType = null;
    target.tvBuyActivityPrice = null;
    target.tvBuyAlonePrice = null;

    // Each listener captures target, so removing them before the views are released stops a late
    // click from reaching the unbound activity.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    groupFollowView.setOnClickListener(null);
    groupFollowView = null;
    llServiceView.setOnClickListener(null);
    llServiceView = null;
    groupShopView.setOnClickListener(null);
    groupShopView = null;
    groupBackView.setOnClickListener(null);
    groupBackView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llBuyAloneView.setOnClickListener(null);
    llBuyAloneView = null;
    llBuyByActivityView.setOnClickListener(null);
    llBuyByActivityView = null;
  }
}
