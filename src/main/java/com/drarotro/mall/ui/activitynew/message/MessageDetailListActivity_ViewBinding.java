/*
 * Connects MessageDetailListActivity's title view and back-button click to the layout when
 * constructed, and detaches them again in unbind. The back button calls onViewClicked through a
 * debouncing listener, and unbind can run only once.
 */
package com.drarotro.mall.ui.activitynew.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class MessageDetailListActivity_ViewBinding implements Unbinder {
  private MessageDetailListActivity target;

  private View backView;

  @UiThread
  public MessageDetailListActivity_ViewBinding(MessageDetailListActivity target) {
    // Without an explicit root view, the window's decor view is searched for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailListActivity_ViewBinding(final MessageDetailListActivity target,
                                               View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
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
    MessageDetailListActivity target = this.target;
    // target doubles as the bound flag: once nulled, a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Removing the listener drops the click handler that still holds the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
