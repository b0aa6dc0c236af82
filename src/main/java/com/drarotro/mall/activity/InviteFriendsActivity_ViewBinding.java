/*
 * Wires views from an InviteFriendsActivity layout into the activity's fields and sends clicks on
 * seven of them to the activity's single onClick(View) handler. unbind() undoes all of this. The
 * constructor looks up each id under the source view with ButterKnife's Utils, which throws when
 * an id is absent and puts the quoted description into the message. The seven clickable views are
 * also kept in this object's own fields. That way unbind can detach their listeners after the
 * activity's fields have been nulled. Binding happens once in the constructor, and unbind may run
 * only once; a second call throws because target is already cleared.
 */
package com.drarotro.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;
import com.drarotro.mall.widget.SlidingTabLayout;
import com.drarotro.mall.widget.WrapContentHeightViewPager;

/**
 * Holds the bound activity until unbind; a null target marks the bindings as already cleared.
 */
public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  /**
   * The clickable views are kept here as well as on the activity, so unbind can still reach them
   * to remove their listeners.
   */
  private View viewIvBack;

  private View viewTvRuleDescription;

  private View viewGroupHelp;

  private View viewGroupToWithdrawal;

  private View viewIvInviteWechatFiends;

  private View viewIvShareWechatCircle;

  private View viewIvDown;

  /**
   * Uses the window's decor view as the lookup root, so the activity must already have set its
   * content view; otherwise the first required lookup throws.
   */
  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each clickable view follows the same three steps: find it, cast it into the activity field,
   * and keep a local reference for unbind. Views without a click handler take the one-call
   * findRequiredViewAsType path instead.
   */
  @UiThread
  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the
    // previous one has been handled, then forwards the click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same onClick, so the activity must tell the source apart by
        // the view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule_description, "field 'tvRuleDescription' and method 'onClick'");
    target.tvRuleDescription = Utils.castView(view, R.id.tv_rule_description, "field 'tvRuleDescription'", TextView.class);
    viewTvRuleDescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvMoney gets no listener, so lookup and cast are done in one call and no reference is kept
    // here.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_help, "field 'groupHelp' and method 'onClick'");
    target.groupHelp = Utils.castView(view, R.id.group_help, "field 'groupHelp'", LinearLayout.class);
    viewGroupHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_to_withdrawal, "field 'groupToWithdrawal' and method 'onClick'");
    target.groupToWithdrawal = Utils.castView(view, R.id.group_to_withdrawal, "field 'groupToWithdrawal'", LinearLayout.class);
    viewGroupToWithdrawal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMoneyGet = Utils.findRequiredViewAsType(source, R.id.tv_money_get, "field 'tvMoneyGet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_invite_wechat_fiends, "field 'ivInviteWechatFiends' and method 'onClick'");
    target.ivInviteWechatFiends = Utils.castView(view, R.id.iv_invite_wechat_fiends, "field 'ivInviteWechatFiends'", ImageView.class);
    viewIvInviteWechatFiends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wechat_circle, "field 'ivShareWechatCircle' and method 'onClick'");
    target.ivShareWechatCircle = Utils.castView(view, R.id.iv_share_wechat_circle, "field 'ivShareWechatCircle'", ImageView.class);
    viewIvShareWechatCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onClick'");
    target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
    viewIvDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivSuper = Utils.findRequiredViewAsType(source, R.id.iv_super, "field 'ivSuper'", ImageView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", WrapContentHeightViewPager.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    // group_title is stored as a plain View with no cast, so any widget type under that id is
    // accepted.
    target.group_title = Utils.findRequiredView(source, R.id.group_title, "field 'group_title'");
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tvMoney1'", TextView.class);
    target.tvTextUp1 = Utils.findRequiredViewAsType(source, R.id.tv_text_up1, "field 'tvTextUp1'", TextView.class);
    target.tvTextDown1 = Utils.findRequiredViewAsType(source, R.id.tv_text_down1, "field 'tvTextDown1'", TextView.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money2, "field 'tvMoney2'", TextView.class);
    target.tvTextUp2 = Utils.findRequiredViewAsType(source, R.id.tv_text_up2, "field 'tvTextUp2'", TextView.class);
    target.tvTextDown2 = Utils.findRequiredViewAsType(source, R.id.tv_text_down2, "field 'tvTextDown2'", TextView.class);
    target.tvMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money3, "field 'tvMoney3'", TextView.class);
    target.tvTextUp3 = Utils.findRequiredViewAsType(source, R.id.tv_text_up3, "field 'tvTextUp3'", TextView.class);
    target.tvTextDown3 = Utils.findRequiredViewAsType(source, R.id.tv_text_down3, "field 'tvTextDown3'", TextView.class);
    target.tvMoney4 = Utils.findRequiredViewAsType(source, R.id.tv_money4, "field 'tvMoney4'", TextView.class);
    target.tvTextUp4 = Utils.findRequiredViewAsType(source, R.id.tv_text_up4, "field 'tvTextUp4'", TextView.class);
    target.tvTextDown4 = Utils.findRequiredViewAsType(source, R.id.tv_text_down4, "field 'tvTextDown4'", TextView.class);
    // groupNoData, like group_title, is bound as an untyped View.
    target.groupNoData = Utils.findRequiredView(source, R.id.group_no_data, "field 'groupNoData'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the activity fields can
    // still be nulled below.
    InviteFriendsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes a second unbind call hit the IllegalStateException
    // above.
    this.target = null;

    target.ivBack = null;
    target.tvRuleDescription = null;
    target.tvMoney = null;
    target.groupHelp = null;
    target.groupToWithdrawal = null;
    target.tvMoneyGet = null;
    target.ivInviteWechatFiends = null;
    target.ivShareWechatCircle = null;
    target.ivDown = null;
    target.ivSuper = null;
    target.tablayout = null;
    target.viewPager = null;
    target.scrollview = null;
    target.group_title = null;
    target.tvMoney1 = null;
    target.tvTextUp1 = null;
    target.tvTextDown1 = null;
    target.tvMoney2 = null;
    target.tvTextUp2 = null;
    target.tvTextDown2 = null;
    target.tvMoney3 = null;
    target.tvTextUp3 = null;
    target.tvTextDown3 = null;
    target.tvMoney4 = null;
    target.tvTextUp4 = null;
    target.tvTextDown4 = null;
    target.groupNoData = null;

    // Removing each listener drops the anonymous listener, which holds a reference to the
    // activity, from a view that may outlive it.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRuleDescription.setOnClickListener(null);
    viewTvRuleDescription = null;
    viewGroupHelp.setOnClickListener(null);
    viewGroupHelp = null;
    viewGroupToWithdrawal.setOnClickListener(null);
    viewGroupToWithdrawal = null;
    viewIvInviteWechatFiends.setOnClickListener(null);
    viewIvInviteWechatFiends = null;
    viewIvShareWechatCircle.setOnClickListener(null);
    viewIvShareWechatCircle = null;
    viewIvDown.setOnClickListener(null);
    viewIvDown = null;
  }
}
