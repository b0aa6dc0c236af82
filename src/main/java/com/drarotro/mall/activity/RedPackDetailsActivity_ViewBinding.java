/*
 * Connects RedPackDetailsActivity's annotated fields to views in a layout and releases them again.
 * The constructor finds each id under a root view, checks its class, assigns it to the activity's
 * field, and gives the back view a debounced click listener that calls the activity's onClick.
 * unbind must follow exactly once: it clears every field and the listener, and a second call
 * throws IllegalStateException.
 */
package com.drarotro.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.utils.utils.FlowLayout;

public class RedPackDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null to mark them cleared.
   */
  private RedPackDetailsActivity target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View llBackView;

  @UiThread
  public RedPackDetailsActivity_ViewBinding(RedPackDetailsActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPackDetailsActivity_ViewBinding(final RedPackDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method, and appears in the error if the view is
    // missing or of the wrong class.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", ImageView.class);
    llBackView = view;
    // The debouncing listener drops repeated taps that come too close together, so onClick, and
    // with it finish, does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // Every field is required: a missing id or a view of a different class throws instead of
    // leaving the field null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv6'", TextView.class);
    target.llHelpUsers = Utils.findRequiredViewAsType(source, R.id.ll_help_users, "field 'llHelpUsers'", LinearLayout.class);
    target.recyclerviewInGroup = Utils.findRequiredViewAsType(source, R.id.recyclerview_in_group, "field 'recyclerviewInGroup'", RecyclerView.class);
    target.llInGroupUsers = Utils.findRequiredViewAsType(source, R.id.ll_in_group_users, "field 'llInGroupUsers'", LinearLayout.class);
    target.tvAuctionTitle = Utils.findRequiredViewAsType(source, R.id.tv_auction_title, "field 'tvAuctionTitle'", TextView.class);
    target.ivFriendPortrait = Utils.findRequiredViewAsType(source, R.id.iv_friend_portrait, "field 'ivFriendPortrait'", ImageView.class);
    target.tvFriendName = Utils.findRequiredViewAsType(source, R.id.tv_friend_name, "field 'tvFriendName'", TextView.class);
    target.tvAuctionText1 = Utils.findRequiredViewAsType(source, R.id.tv_auction_text1, "field 'tvAuctionText1'", TextView.class);
    target.tvAuctionText2 = Utils.findRequiredViewAsType(source, R.id.tv_auction_text2, "field 'tvAuctionText2'", TextView.class);
    target.tvAuctionText3 = Utils.findRequiredViewAsType(source, R.id.tv_auction_text3, "field 'tvAuctionText3'", TextView.class);
    target.tvAuctionText4 = Utils.findRequiredViewAsType(source, R.id.tv_auction_text4, "field 'tvAuctionText4'", TextView.class);
    target.llAuction = Utils.findRequiredViewAsType(source, R.id.ll_auction, "field 'llAuction'", LinearLayout.class);
    target.tvInviteTitle = Utils.findRequiredViewAsType(source, R.id.tv_invite_title, "field 'tvInviteTitle'", TextView.class);
    target.ivInvitePortrait = Utils.findRequiredViewAsType(source, R.id.iv_invite_portrait, "field 'ivInvitePortrait'", ImageView.class);
    target.tvInviteFriendName = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend_name, "field 'tvInviteFriendName'", TextView.class);
    target.tvInviteTime = Utils.findRequiredViewAsType(source, R.id.tv_invite_time, "field 'tvInviteTime'", TextView.class);
    target.tvInviteText1 = Utils.findRequiredViewAsType(source, R.id.tv_invite_text1, "field 'tvInviteText1'", TextView.class);
    target.tvInviteText2 = Utils.findRequiredViewAsType(source, R.id.tv_invite_text2, "field 'tvInviteText2'", TextView.class);
    target.llInvite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    target.llAuctionFriend = Utils.findRequiredViewAsType(source, R.id.ll_auction_friend, "field 'llAuctionFriend'", LinearLayout.class);
    target.flHelpFriends = Utils.findRequiredViewAsType(source, R.id.fl_help_friends, "field 'flHelpFriends'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be cleared first while the views are still reached through the
    // copy.
    RedPackDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields lets the views be released along with the layout.
    target.llBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.llHelpUsers = null;
    target.recyclerviewInGroup = null;
    target.llInGroupUsers = null;
    target.tvAuctionTitle = null;
    target.ivFriendPortrait = null;
    target.tvFriendName = null;
    target.tvAuctionText1 = null;
    target.tvAuctionText2 = null;
    target.tvAuctionText3 = null;
    target.tvAuctionText4 = null;
    target.llAuction = null;
    target.tvInviteTitle = null;
    target.ivInvitePortrait = null;
    target.tvInviteFriendName = null;
    target.tvInviteTime = null;
    target.tvInviteText1 = null;
    target.tvInviteText2 = null;
    target.llInvite = null;
    target.llAuctionFriend = null;
    target.flHelpFriends = null;

    // Removes the listener, which keeps a reference to the activity, before the view reference
    // itself is dropped.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
