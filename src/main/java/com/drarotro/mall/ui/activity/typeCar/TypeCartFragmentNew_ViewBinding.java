/*
 * Binds TypeCartFragmentNew's fields and click handling to an inflated view tree and removes them
 * again. The constructor finds ll_nodata and refreshLayout and stores them in the fragment's
 * fields. It then gives each of the four clickable views a DebouncingOnClickListener that forwards
 * to onViewClicked. Those views are kept only so unbind can detach their listeners.
 */
package com.drarotro.mall.ui.activity.typeCar;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drarotro.mall.R;

public class TypeCartFragmentNew_ViewBinding implements Unbinder {
  private TypeCartFragmentNew target;

  private View llSearchView;

  private View tvBtnView;

  private View ivShareView;

  private View ivMsgView;

  @UiThread
  public TypeCartFragmentNew_ViewBinding(TypeCartFragmentNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type; the string names the
    // field in that error.
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // One local is reused for each clickable view.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    llSearchView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'onViewClicked'");
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "method 'onViewClicked'");
    ivMsgView = view;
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
    TypeCartFragmentNew target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNodata = null;
    target.refreshLayout = null;

    // Listeners are removed before the references are dropped, so no view keeps calling into the
    // fragment.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
  }
}
