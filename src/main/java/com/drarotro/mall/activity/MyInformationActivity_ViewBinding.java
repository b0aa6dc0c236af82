/*
 * Binds MyInformationActivity's profile and settings views into its fields and sends clicks on the
 * back button, the setting rows and log out to onViewClicked, which switches on the view id.
 */
package com.drarotro.mall.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Created with the activity and its root view. The constructor fills the activity's view fields
 * and attaches the click listeners, and unbind undoes both.
 */
public class MyInformationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null and uses that to reject a
   * second call.
   */
  private MyInformationActivity target;

  /**
   * This and the following view fields hold each click target so that unbind can remove its
   * listener, including rows for which the activity keeps no field of its own.
   */
  private View viewLlBack;

  private View viewGroupName;

  private View viewGroupTouxiang;

  private View viewGroupMailbox;

  private View viewGroupPhone;

  private View viewGroupLevel;

  private View viewGroupVersion;

  private View viewGroupService;

  private View viewGroupXieyi;

  private View viewGroupYinsi;

  private View viewTvLogOut;

  private View viewGroupAddress;

  private View viewGroupSanfang;

  /**
   * Binds against the window's decor view, so every id below must already be inflated; call this
   * only after the activity has set its content view.
   */
  @UiThread
  public MyInformationActivity_ViewBinding(MyInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If any id is missing from source, ButterKnife's Utils throws IllegalStateException with the
   * quoted field or method description, so layout ids and field names must stay in step.
   */
  @UiThread
  public MyInformationActivity_ViewBinding(final MyInformationActivity target, View source) {
    this.target = target;

    // Reused local that holds each click target in turn before it is stored in its own field.
    View view;
    // Plain field bindings come first. Each lookup both finds and casts, so a view of the wrong
    // class fails here rather than at first use.
    target.iv_myportrait_img = Utils.findRequiredViewAsType(source, R.id.iv_myportrait_img, "field 'iv_myportrait_img'", CircleImageView.class);
    target.tv_myname = Utils.findRequiredViewAsType(source, R.id.tv_myname, "field 'tv_myname'", TextView.class);
    target.tv_myphone = Utils.findRequiredViewAsType(source, R.id.tv_myphone, "field 'tv_myphone'", TextView.class);
    target.tv_mylevel = Utils.findRequiredViewAsType(source, R.id.tv_mylevel, "field 'tv_mylevel'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_sanfang = Utils.findRequiredViewAsType(source, R.id.tv_sanfang, "field 'tv_sanfang'", TextView.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_mailbox = Utils.findRequiredViewAsType(source, R.id.tv_mailbox, "field 'tv_mailbox'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_guanyu = Utils.findRequiredViewAsType(source, R.id.tv_guanyu, "field 'tv_guanyu'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_touxiang = Utils.findRequiredViewAsType(source, R.id.tv_touxiang, "field 'tv_touxiang'", TextView.class);
    target.tv_youxiang = Utils.findRequiredViewAsType(source, R.id.tv_youxiang, "field 'tv_youxiang'", TextView.class);
    target.tv_myinfo = Utils.findRequiredViewAsType(source, R.id.tv_myinfo, "field 'tv_myinfo'", TextView.class);
    target.tv_yinsi = Utils.findRequiredViewAsType(source, R.id.tv_yinsi, "field 'tv_yinsi'", TextView.class);
    // Every listener forwards to the single onViewClicked, which tells the rows apart by view id.
    // DebouncingOnClickListener ignores further clicks on any of these views until the main thread
    // has handled the current one.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_name, "method 'onViewClicked'");
    viewGroupName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_touxiang, "method 'onViewClicked'");
    viewGroupTouxiang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_mailbox, "method 'onViewClicked'");
    viewGroupMailbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_phone, "method 'onViewClicked'");
    viewGroupPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_level, "method 'onViewClicked'");
    viewGroupLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_version, "method 'onViewClicked'");
    viewGroupVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_service, "method 'onViewClicked'");
    viewGroupService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the only row that is both stored in an activity field and given a listener. So the
    // description names both, and the found view is cast to RelativeLayout before it is assigned.
    view = Utils.findRequiredView(source, R.id.group_xieyi, "field 'group_xieyi' and method 'onViewClicked'");
    target.group_xieyi = Utils.castView(view, R.id.group_xieyi, "field 'group_xieyi'", RelativeLayout.class);
    viewGroupXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_yinsi, "method 'onViewClicked'");
    viewGroupYinsi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_log_out, "method 'onViewClicked'");
    viewTvLogOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_address, "method 'onViewClicked'");
    viewGroupAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_sanfang, "method 'onViewClicked'");
    viewGroupSanfang = view;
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
    MyInformationActivity target = this.target;
    // target also serves as the bound flag, so a second unbind throws instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so this binding no longer holds the activity.
    this.target = null;

    // Clears every field the constructor assigned, including group_xieyi, so the activity stops
    // referring to views of a torn-down layout.
    target.iv_myportrait_img = null;
    target.tv_myname = null;
    target.tv_myphone = null;
    target.tv_mylevel = null;
    target.tv_title = null;
    target.tv_sanfang = null;
    target.group_xieyi = null;
    target.tv_service = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_mailbox = null;
    target.tv_version = null;
    target.tv_level = null;
    target.tv_guanyu = null;
    target.tv_address = null;
    target.tv_touxiang = null;
    target.tv_youxiang = null;
    target.tv_myinfo = null;
    target.tv_yinsi = null;

    // Each anonymous listener captures target, so removing them stops a late click from reaching
    // the unbound activity. The stored views are then released.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewGroupName.setOnClickListener(null);
    viewGroupName = null;
    viewGroupTouxiang.setOnClickListener(null);
    viewGroupTouxiang = null;
    viewGroupMailbox.setOnClickListener(null);
    viewGroupMailbox = null;
    viewGroupPhone.setOnClickListener(null);
    viewGroupPhone = null;
    viewGroupLevel.setOnClickListener(null);
    viewGroupLevel = null;
    viewGroupVersion.setOnClickListener(null);
    viewGroupVersion = null;
    viewGroupService.setOnClickListener(null);
    viewGroupService = null;
    viewGroupXieyi.setOnClickListener(null);
    viewGroupXieyi = null;
    viewGroupYinsi.setOnClickListener(null);
    viewGroupYinsi = null;
    viewTvLogOut.setOnClickListener(null);
    viewTvLogOut = null;
    viewGroupAddress.setOnClickListener(null);
    viewGroupAddress = null;
    viewGroupSanfang.setOnClickListener(null);
    viewGroupSanfang = null;
  }
}
