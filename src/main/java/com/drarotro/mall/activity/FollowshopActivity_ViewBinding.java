/*
 * Binds FollowshopActivity's back group through Butter Knife. The constructor finds group_back
 * under the source view, casts it into the groupBack field and sends debounced clicks to onClick.
 * unbind nulls target first, so a repeat call throws, and then clears groupBack and removes the
 * click listener.
 */
package com.drarotro.mall.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class FollowshopActivity_ViewBinding implements Unbinder {
  private FollowshopActivity target;

  private View clickView;

  @UiThread
  public FollowshopActivity_ViewBinding(FollowshopActivity target) {
    // The decor view is the search root, so this constructor works only after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowshopActivity_ViewBinding(final FollowshopActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.group_back, "field 'groupBack' and method 'onClick'");
    target.groupBack = Utils.castView(view, R.id.group_back, "field 'groupBack'", RelativeLayout.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowshopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupBack = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
