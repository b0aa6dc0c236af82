/*
 * Connects WebWithTileActivity's web view, title and progress bar fields to its layout and sends
 * taps on the back icon to onViewClicked through a debouncing listener. unbind nulls those fields
 * and detaches the back listener. A second unbind throws.
 */
package com.drarotro.mall.ui.activity.webview;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;
import com.tencent.smtt.sdk.WebView;

public class WebWithTileActivity_ViewBinding implements Unbinder {
  private WebWithTileActivity target;

  /**
   * The back icon has no field on the activity, so this reference is the only way unbind can reach
   * it.
   */
  private View viewIvBack;

  @UiThread
  public WebWithTileActivity_ViewBinding(WebWithTileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebWithTileActivity_ViewBinding(final WebWithTileActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pbWebBase = Utils.findRequiredViewAsType(source, R.id.pb_web_base, "field 'pbWebBase'", ProgressBar.class);
    // A required lookup: a layout without iv_back makes binding throw.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebWithTileActivity target = this.target;
    // target doubles as the bound-state flag, so clearing it first makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvTitle = null;
    target.pbWebBase = null;

    // Detaching the listener drops its reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
