/*
 * Connects MyRedPackActivity to its layout with Butter Knife. The constructor finds the list and
 * title views in the given root, which defaults to the window's decor view. It then sends
 * debounced back clicks, together with the clicked view, to onViewClicked. unbind clears those
 * fields and detaches the listener.
 */
package com.drarotro.mall.ui.activitynew.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class MyRedPackActivity_ViewBinding implements Unbinder {
  private MyRedPackActivity target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View backView;

  @UiThread
  public MyRedPackActivity_ViewBinding(MyRedPackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRedPackActivity_ViewBinding(final MyRedPackActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed along because onViewClicked switches on its id.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRedPackActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_title = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
