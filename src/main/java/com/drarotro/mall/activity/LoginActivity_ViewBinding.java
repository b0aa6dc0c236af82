/*
 * Binds LoginActivity's phone-login text and logo into its fields and sends clicks on phone login,
 * back and WeChat login to onViewClick, which switches on the view id. The back and WeChat views
 * are looked up only to attach listeners and are never stored on the activity. unbind clears the
 * two fields and all three listeners, and may be called only once.
 */
package com.drarotro.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewTvPhoneLogin;

  private View viewIvBack;

  private View viewTvWxLogin;

  /**
   * Looks up views under the window's decor view, so setContentView must already have run.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "field 'tvPhoneLogin' and method 'onViewClick'");
    target.tvPhoneLogin = Utils.castView(view, R.id.tv_phone_login, "field 'tvPhoneLogin'", TextView.class);
    viewTvPhoneLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ivPhoneLogo = Utils.findRequiredViewAsType(source, R.id.iv_phone_logo, "field 'ivPhoneLogo'", ImageView.class);
    // The description names only the method because iv_back has no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx_login, "method 'onViewClick'");
    viewTvWxLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the rest means a repeated unbind throws instead of clearing twice.
    this.target = null;

    target.tvPhoneLogin = null;
    target.ivPhoneLogo = null;

    // Listeners are removed so these views no longer hold the anonymous listener that references
    // the activity.
    viewTvPhoneLogin.setOnClickListener(null);
    viewTvPhoneLogin = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvWxLogin.setOnClickListener(null);
    viewTvWxLogin = null;
  }
}
