/*
 * Binds AuctionListActivity's ten view fields by id and routes the back and search clicks to its
 * onViewClicked through debouncing listeners. The constructor fails if any required view is
 * missing or of the wrong type. unbind clears the target reference first, then nulls every bound
 * field, and finally detaches both click listeners through the saved searchView and backView
 * references. Because the target is cleared first, a second unbind call throws.
 */
package com.drarotro.mall.ui.activitynew.activ.auction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drarotro.mall.R;
import com.drarotro.mall.widget.CustomCoordinatorLayout;

public class AuctionListActivity_ViewBinding implements Unbinder {
  private AuctionListActivity target;

  private View backView;

  private View searchView;

  @UiThread
  public AuctionListActivity_ViewBinding(AuctionListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionListActivity_ViewBinding(final AuctionListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CustomCoordinatorLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The search view is both a field and a click source, so it is looked up once and cast
    // separately, and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both click sources pass the clicked view to the same method, which tells them apart by
        // id.
        target.onViewClicked(v);
      }
    });
    target.mIvShadowRight = Utils.findRequiredViewAsType(source, R.id.iv_shadow_right, "field 'mIvShadowRight'", ImageView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    // The back view has no field in the activity, so backView alone keeps it reachable for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionListActivity target = this.target;
    // The first unbind nulls the target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tablayout = null;
    target.appbarlayout = null;
    target.viewPager = null;
    target.refreshLayout = null;
    target.coordinatorLayout = null;
    target.tv_title = null;
    target.mTvSearch = null;
    target.mIvShadowRight = null;
    target.tvNodata = null;

    // The listeners are removed through the saved view references, because the target's fields
    // were already cleared above.
    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
