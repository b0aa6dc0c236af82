/*
 * Connects a FixedSearchActivity to its layout. The constructor looks up each required view by id,
 * stores typed references in the activity's fields, and sends clicks on seven views to the
 * activity's single onViewClicked handler. unbind reverses this by clearing the activity's fields
 * and detaching every listener, and it may run only once per binding.
 */
package com.drarotro.mall.ui.activitynew.commodity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class FixedSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the binding as already released.
   */
  private FixedSearchActivity target;

  /**
   * Each ...View field keeps a clickable view found in the constructor so that unbind can detach
   * its listener. This includes ll_price, ll_sale and group_choose, which have no field on the
   * activity.
   */
  private View llSearchView;

  private View llBackView;

  private View groupMoreView;

  private View llPriceView;

  private View llSaleView;

  private View groupChooseView;

  private View llWordView;

  @UiThread
  public FixedSearchActivity_ViewBinding(FixedSearchActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixedSearchActivity_ViewBinding(final FixedSearchActivity target, View source) {
    // Each lookup throws if the id is missing or the view is not of the requested class. A layout
    // change that drops one of these ids therefore fails here at bind time, not later at a click.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // Every click listener calls target.onViewClicked, which must tell views apart by id. The
    // debouncing wrapper turns rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_more_view, "field 'group_more_view' and method 'onViewClicked'");
    target.group_more_view = Utils.castView(view, R.id.group_more_view, "field 'group_more_view'", LinearLayout.class);
    groupMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.iv_price = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'iv_price'", ImageView.class);
    target.tv_sale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tv_sale'", TextView.class);
    target.iv_sale = Utils.findRequiredViewAsType(source, R.id.iv_sale, "field 'iv_sale'", ImageView.class);
    target.price_more_view = Utils.findRequiredViewAsType(source, R.id.price_more_view, "field 'price_more_view'", ImageView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_word, "field 'll_word' and method 'onViewClicked'");
    target.ll_word = Utils.castView(view, R.id.ll_word, "field 'll_word'", LinearLayout.class);
    llWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_choose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tv_choose'", TextView.class);
    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    // These three views get only a click listener, and the activity holds no reference to them.
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onViewClicked'");
    llPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sale, "method 'onViewClicked'");
    llSaleView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    FixedSearchActivity target = this.target;
    // A second unbind call fails here, before it can touch listeners on views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvWord = null;
    target.llSearch = null;
    target.group_more_view = null;
    target.tv_price = null;
    target.iv_price = null;
    target.tv_sale = null;
    target.iv_sale = null;
    target.price_more_view = null;
    target.tv_hint = null;
    target.ll_word = null;
    target.tv_choose = null;
    target.iv_choose = null;

    // The anonymous listeners capture target, so removing them stops the views from holding a
    // reference to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    groupMoreView.setOnClickListener(null);
    groupMoreView = null;
    llWordView.setOnClickListener(null);
    llWordView = null;
    llPriceView.setOnClickListener(null);
    llPriceView = null;
    llSaleView.setOnClickListener(null);
    llSaleView = null;
    groupChooseView.setOnClickListener(null);
    groupChooseView = null;
  }
}
