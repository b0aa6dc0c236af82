/*
 * ButterKnife view binding for ShopCommodityFragmengt. The constructor finds thirteen views in
 * source. Six of them get a debounced click listener that forwards to the fragment's
 * onViewClicked, and three of those six are also stored in fragment fields. Seven more views are
 * stored as fields only. unbind nulls the ten fields, detaches the six listeners and may run only
 * once.
 */
package com.drarotro.mall.ui.fragment;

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

public class ShopCommodityFragmengt_ViewBinding implements Unbinder {
  private ShopCommodityFragmengt target;
  private View groupPriceTitleSessionView;
  private View llSaleView;
  private View llPriceView;
  private View groupChooseView;
  private View rvSessionView;
  private View priceMoreViewView;

  @UiThread
  public ShopCommodityFragmengt_ViewBinding(final ShopCommodityFragmengt target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, findRequiredView fails when the id is
    // missing, and castView then fails when the view is not the field's type; the description
    // strings name the field and method in those errors.
    view = Utils.findRequiredView(source, R.id.group_price_title_session, "field 'group_price_title_session' and method 'onViewClicked'");
    target.group_price_title_session = Utils.castView(view, R.id.group_price_title_session, "field 'group_price_title_session'", LinearLayout.class);
    // The raw view is kept here as well as in the field, so unbind can still reach it to remove
    // the listener.
    groupPriceTitleSessionView = view;
    // All six listeners call the same onViewClicked, so the fragment has to tell them apart by the
    // view it receives; debouncing drops a repeat click that comes before the first has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_sale, ll_price and group_choose are click targets only, with no fragment field.
    view = Utils.findRequiredView(source, R.id.ll_sale, "method 'onViewClicked'");
    llSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onViewClicked'");
    llPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_choose, "method 'onViewClicked'");
    groupChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This listener is set on the RecyclerView itself, not on its rows.
    view = Utils.findRequiredView(source, R.id.rv_session, "field 'rv_session' and method 'onViewClicked'");
    target.rv_session = Utils.castView(view, R.id.rv_session, "field 'rv_session'", RecyclerView.class);
    rvSessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_more_view, "field 'price_more_view' and method 'onViewClicked'");
    target.price_more_view = Utils.castView(view, R.id.price_more_view, "field 'price_more_view'", ImageView.class);
    priceMoreViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are bound to fields without a listener, so unbind only has to null them.
    target.iv_sale = Utils.findRequiredViewAsType(source, R.id.iv_sale, "field 'iv_sale'", ImageView.class);
    target.tv_sale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tv_sale'", TextView.class);
    target.iv_price = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'iv_price'", ImageView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    target.tv_choose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tv_choose'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCommodityFragmengt target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_sale = null;
    target.tv_sale = null;
    target.iv_price = null;
    target.tv_price = null;
    target.iv_choose = null;
    target.tv_choose = null;
    target.tv_time = null;
    target.rv_session = null;
    target.group_price_title_session = null;
    target.price_more_view = null;

    // The anonymous listeners capture target, so each one is removed to keep the views from
    // holding the fragment after unbinding.
    groupPriceTitleSessionView.setOnClickListener(null);
    groupPriceTitleSessionView = null;
    llSaleView.setOnClickListener(null);
    llSaleView = null;
    llPriceView.setOnClickListener(null);
    llPriceView = null;
    groupChooseView.setOnClickListener(null);
    groupChooseView = null;
    rvSessionView.setOnClickListener(null);
    rvSessionView = null;
    priceMoreViewView.setOnClickListener(null);
    priceMoreViewView = null;
  }
}
