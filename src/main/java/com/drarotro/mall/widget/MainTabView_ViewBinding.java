/*
 * Binds MainTabView's four radio buttons and its radio group from a view tree into the view's
 * fields. It routes each button's clicks to onViewClick through a debouncing listener. The
 * constructor does all the binding. The binding keeps its own reference to each button, so unbind
 * can still detach the listeners after it has cleared the target's fields.
 */
package com.drarotro.mall.widget;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class MainTabView_ViewBinding implements Unbinder {
  private MainTabView target;

  private View rbHomeView;
  private View rbTypeView;
  private View rbUserView;
  private View rbCartView;

  @UiThread
  public MainTabView_ViewBinding(MainTabView target) {
    // The view is both the object to fill and the root to search.
    this(target, target);
  }

  @UiThread
  public MainTabView_ViewBinding(MainTabView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rb_home, "field 'rbTabOne' and method 'onViewClick'");
    target.rbTabOne = Utils.castView(view, R.id.rb_home, "field 'rbTabOne'", RadioButton.class);
    rbHomeView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that follow another one too quickly, so
    // a rapid double tap calls onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.rb_type, "field 'rbTypeCar' and method 'onViewClick'");
    target.rbTypeCar = Utils.castView(view, R.id.rb_type, "field 'rbTypeCar'", RadioButton.class);
    rbTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.rb_user, "field 'rbUser' and method 'onViewClick'");
    target.rbUser = Utils.castView(view, R.id.rb_user, "field 'rbUser'", RadioButton.class);
    rbUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.rb_cart, "field 'rbCart' and method 'onViewClick'");
    target.rbCart = Utils.castView(view, R.id.rb_cart, "field 'rbCart'", RadioButton.class);
    rbCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });

    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbTabOne = null;
    target.rbTypeCar = null;
    target.rbUser = null;
    target.rbCart = null;
    target.rgMain = null;
    // Clearing each listener drops the button's reference to this binding and, through it, to the
    // target.
    rbHomeView.setOnClickListener(null);
    rbHomeView = null;
    rbTypeView.setOnClickListener(null);
    rbTypeView = null;
    rbUserView.setOnClickListener(null);
    rbUserView = null;
    rbCartView.setOnClickListener(null);
    rbCartView = null;
  }
}
