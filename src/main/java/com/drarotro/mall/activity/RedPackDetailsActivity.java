/*
 * Shows the details of one red pack whose id and type arrive as intent extras. initViews creates
 * the loading dialog and calls initListener, which sends the id and type to the presenter. The
 * presenter answers through showOrHideLoading and getDetailsSucc. getDetailsSucc stores the bean
 * and calls initData, which picks a binding path by the bean's type: withdrawal, invite, or the
 * common auction layout. Each path fills the summary rows tv1 to tv6 and hides or fills the
 * auction and invite sections, and bindOrderStatus finishes the order rows.
 */
package com.drarotro.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.RedPackDetailsBean;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.utils.FlowLayout;
import com.drarotro.mall.presenter.RedPackDetailsPresenter;
import com.drarotro.mall.view.RedPackDetailView;
import com.drarotro.mall.widget.LoadingProgress;

import java.util.List;
import java.util.TreeMap;

public class RedPackDetailsActivity extends BaseActivity<RedPackDetailsPresenter> implements RedPackDetailView {

    @BindView(R.id.ll_back)
    ImageView llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.ll_help_users)
    LinearLayout llHelpUsers;
    @BindView(R.id.recyclerview_in_group)
    RecyclerView recyclerviewInGroup;
    @BindView(R.id.ll_in_group_users)
    LinearLayout llInGroupUsers;
    @BindView(R.id.tv_auction_title)
    TextView tvAuctionTitle;
    @BindView(R.id.iv_friend_portrait)
    ImageView ivFriendPortrait;
    @BindView(R.id.tv_friend_name)
    TextView tvFriendName;
    @BindView(R.id.tv_auction_text1)
    TextView tvAuctionText1;
    @BindView(R.id.tv_auction_text2)
    TextView tvAuctionText2;
    @BindView(R.id.tv_auction_text3)
    TextView tvAuctionText3;
    @BindView(R.id.tv_auction_text4)
    TextView tvAuctionText4;
    @BindView(R.id.ll_auction)
    LinearLayout llAuction;
    @BindView(R.id.tv_invite_title)
    TextView tvInviteTitle;
    @BindView(R.id.iv_invite_portrait)
    ImageView ivInvitePortrait;
    @BindView(R.id.tv_invite_friend_name)
    TextView tvInviteFriendName;
    @BindView(R.id.tv_invite_time)
    TextView tvInviteTime;
    @BindView(R.id.tv_invite_text1)
    TextView tvInviteText1;
    @BindView(R.id.tv_invite_text2)
    TextView tvInviteText2;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.ll_auction_friend)
    LinearLayout llAuctionFriend;
    @BindView(R.id.fl_help_friends)
    FlowLayout flHelpFriends;




    /**
     * Created in initViews and handed to toggleLoading whenever the presenter asks to show or hide
     * loading.
     */
    private LoadingProgress loadingProgress;
    /**
     * Filled from the intent in shouldLoadData; when that method returns true both are non-empty,
     * and getData sends them as "id" and "type".
     */
    private String redPackId,redPackType;
    /**
     * Null until getDetailsSucc delivers the presenter's result; initData does nothing while it is
     * null.
     */
    private RedPackDetailsBean detailsBean;

    /**
     * The extra keys here must match the ones shouldLoadData reads, or the screen closes at once.
     */
    public static void startActivity(Context context, String id, String type) {
        Intent intent = new Intent(context, RedPackDetailsActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_type",type);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getString(R.string.red_pack_details_title));
        // Created before initListener so that a loading toggle from the presenter already has a
        // dialog to show.
        loadingProgress = new LoadingProgress(this);
        initListener();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_red_pack_details);
    }

    @Override
    protected boolean shouldLoadData() {
        // Reads the inherited intent field, so it depends on the base class having set it before
        // this call.
        redPackId = intent.getStringExtra("extra_id");
        redPackType = intent.getStringExtra("extra_type");
        // A missing or empty value for either extra shows a toast, finishes the activity and
        // returns false, so no request is made.
        if (TextUtils.isEmpty(redPackId) || TextUtils.isEmpty(redPackType)) {
            showToast("信息有误！");
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void initListener() {
        getData();
    }

    @Override
    protected void initData() {
       // Views are hidden on the way through and never made visible again, so binding relies on
       // the views starting from the layout's defaults.
       if (detailsBean != null) {
           bindDetailsByType();
       }
    }

    private void getData() {
        // Replaces the inherited params map on each call, so only id and type are sent; the
        // TreeMap keeps its keys sorted.
        params = new TreeMap<>();
        params.put("id", redPackId);
        params.put("type", redPackType);
        presenter.getRedPackDetails(params);
    }

    private void bindDetailsByType() {
        // A string switch: a null type throws NullPointerException, and any type not listed falls
        // through to the common auction layout.
        switch (detailsBean.getType()) {
            case "APPLY":
                // Money is multiplied by 0.01 before two-decimal formatting, so a value of 1234 is
                // passed as 12.34.
                tv1.setText(formatHtml(R.string.withdrawal_money, MoneyUtils.format2decimal(detailsBean.getMoney() * 0.01)));
                tv2.setText(formatHtml(R.string.withdrawal_status, detailsBean.getStatusDesc()));
                tv3.setText(formatHtml(R.string.frozen_reason, detailsBean.getFreezeReason()));
                tv4.setText(formatHtml(R.string.withdrawal_time, detailsBean.getCreateTime()));
                // With a null argument formatHtml shows the resource text without filling in a
                // value.
                tv5.setText(formatHtml(R.string.withdrawal_way, null));
                tv6.setText(formatHtml(R.string.payment_time, getString(R.string.get_money_time)));
                // A withdrawal has neither an auction nor an invite section.
                llAuction.setVisibility(View.GONE);
                llInvite.setVisibility(View.GONE);
                break;
            // All four invite types share one layout; only INVITE_NEW is handled differently,
            // under the SUCCEED status.
            case "INVITE_NEW":
            case "INVITE_NEW_ORDER":
            case "INVITE_NEW_ORDER_2":
            case "INVITE_NEW_ORDER_3":
                bindInviteDetails();
                break;
            default:
                bindCommonDetails();
                break;
        }
    }

    //新注册的红包明细
    private void bindInviteDetails() {
        tv1.setText(formatHtml(R.string.red_pack_money,
                MoneyUtils.format2decimal(detailsBean.getMoney() * 0.01)));
        tv2.setText(formatHtml(R.string.red_pack_type, detailsBean.getTypeDesc()));
        tv3.setText(formatHtml(R.string.red_pack_status, detailsBean.getStatusDesc()));
        tv5.setText(formatHtml(R.string.payment_time, detailsBean.getCreateTime()));
        //新用户注册信息
        ImageDisplayUtils.displayRound(this, ivInvitePortrait, detailsBean.getFriendAvatarUrl());
        tvInviteFriendName.setText(detailsBean.getFriendName());
        // The creation time, then four spaces, then a fixed label.
        tvInviteTime.setText(String.format("%s    注册", detailsBean.getCreateTime()));
        llAuction.setVisibility(View.GONE);

        // The status decides which of tv4 and tv6 stay visible and whether order rows appear.
        switch (detailsBean.getStatus()) {
            // A successful pack has no failure or unfreeze row, so tv4 and tv6 are hidden.
            case "SUCCEED":
                //成功的
                tv4.setVisibility(View.GONE);
                tv6.setVisibility(View.GONE);
                switch (detailsBean.getType()) {
                    // A plain registration invite has no order, so the title names the friend and
                    // both order lines are hidden; the order-based types hide the time and show
                    // order status.
                    case "INVITE_NEW":
                        tvInviteTitle.setText(getString(R.string.friend));
                        tvInviteText1.setVisibility(View.GONE);
                        tvInviteText2.setVisibility(View.GONE);
                        break;
                    default:
                        tvInviteTime.setVisibility(View.GONE);
                        tvInviteTitle.setText(getString(R.string.title_order));
                        tvInviteText1.setText(
                                formatHtml(R.string.order_status1, detailsBean.getOrderStatusDesc()));
                        bindOrderStatus();
                }
                break;
            // A recovered pack uses tv4 for the recovery reason and tv6 for the recovery time.
            case "RECOVER":
                //回收的
                tvInviteTime.setVisibility(View.GONE);
                tvInviteTitle.setText(getString(R.string.title_order));
                tv4.setText(formatHtml(R.string.failure_reason, detailsBean.getRetrieveReason()));
                tv6.setText(formatHtml(R.string.failure_time, detailsBean.getRetrieveTime()));
                tvInviteText1.setText(
                        formatHtml(R.string.order_status1, detailsBean.getOrderStatusDesc()));
                bindOrderStatus();
                break;
            // Any other status hides tv4 and puts the unfreeze notice in tv6.
            default:
                tv4.setVisibility(View.GONE);
                tv6.setText(formatHtml(R.string.unfrozen_time, getString(R.string.unfrozen_time_text)));

                tvInviteTime.setVisibility(View.GONE);
                tvInviteTitle.setText(getString(R.string.title_order));
                tvInviteText1.setText(
                        formatHtml(R.string.order_status1, detailsBean.getOrderStatusDesc()));
                bindOrderStatus();
        }
    }


    //多人拍=通用明细
    private void bindCommonDetails() {
        // Used for every type not listed in bindDetailsByType; the invite section is reused to
        // show the user who closed the deal.
        tv1.setText(formatHtml(R.string.red_pack_money,
                MoneyUtils.format2decimal(detailsBean.getMoney() * 0.01)));
        tv2.setText(formatHtml(R.string.red_pack_type, detailsBean.getTypeDesc()));
        tv3.setText(formatHtml(R.string.red_pack_status, detailsBean.getStatusDesc()));
        tv5.setText(formatHtml(R.string.payment_time, detailsBean.getCreateTime()));

        tvInviteTitle.setText(getString(R.string.deal_order));
        //多人拍的朋友
        ImageDisplayUtils.displayRound(this, ivFriendPortrait, detailsBean.getFriendAvatarUrl());
        tvFriendName.setText(detailsBean.getFriendName());
        //成交的用户
        ImageDisplayUtils.displayRound(this, ivInvitePortrait, detailsBean.getDealAvatarUrl());
        tvInviteFriendName.setText(detailsBean.getDealName());
        tvInviteText1.setText(formatHtml(R.string.order_status1, detailsBean.getOrderStatusDesc()));

        // Session, room, bid count and change count fill the auction rows; the count suffixes are
        // always appended, so formatHtml always receives an argument here.
        tvAuctionText1.setText(
                formatHtml(R.string.auction_session, detailsBean.getSessionTime() + "场次"));
        tvAuctionText2.setText(formatHtml(R.string.auction_room, detailsBean.getRoomId()));
        tvAuctionText3.setText(formatHtml(R.string.big_times, detailsBean.getBidTimes() + "次"));
        tvAuctionText4.setText(formatHtml(R.string.change_times, detailsBean.getOverTimes() + "次"));

        // Only FRIEND_CONTRIBUTION keeps the friend row; every other type hides it and uses the
        // plain record title.
        if ("FRIEND_CONTRIBUTION".equals(detailsBean.getType())) {
            tvAuctionTitle.setText(getString(R.string.friend_big_record));
        } else {
            llAuctionFriend.setVisibility(View.GONE);
            tvAuctionTitle.setText(getString(R.string.big_record));
        }

        switch (detailsBean.getStatus()) {
            case "SUCCEED":
                //成功的
                tv4.setVisibility(View.GONE);
                tv6.setVisibility(View.GONE);
                bindOrderStatus();
                break;
            case "RECOVER":
                //回收的
                tv4.setText(formatHtml(R.string.failure_reason, detailsBean.getRetrieveReason()));
                tv6.setText(formatHtml(R.string.failure_time, detailsBean.getRetrieveTime()));
                bindOrderStatus();
                break;
            // Unlike the invite path, the unfreeze notice goes in tv4 and tv6 is hidden.
            default:
                tv4.setText(formatHtml(R.string.unfrozen_time, getString(R.string.auction_unfrozen_time_text)));
                tv6.setVisibility(View.GONE);
                bindOrderStatus();
        }
    }

    //绑定订单的状态
    private void bindOrderStatus() {
        // With no order status the whole invite section is hidden, including the deal user in the
        // common layout, and tvInviteText2 is left as it is.
        if (detailsBean.getOrderStatus() == null) {
            llInvite.setVisibility(View.GONE);
            return;
        }
        switch (detailsBean.getOrderStatus()) {
            // REFUND and REFUND_SUCCESS both show the refund time from getOrderStatusTime.
            case "REFUND":
                tvInviteText2.setText(
                        formatHtml(R.string.refund_time, detailsBean.getOrderStatusTime()));
                break;
            // UN_COMMENT shows the receive row with fixed text instead of a time.
            case "UN_COMMENT":
                tvInviteText2.setText(
                        formatHtml(R.string.receive_time, getString(R.string.be_sure_recive)));
                break;
            case "REFUND_SUCCESS":
                tvInviteText2.setText(
                        formatHtml(R.string.refund_time, detailsBean.getOrderStatusTime()));
                break;
            // Any other order status hides the second order line and keeps the first.
            default:
                tvInviteText2.setVisibility(View.GONE);
        }

    }

    /**
     * Reached through the debounced listener that the binding class sets on ll_back.
     */
    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    @Override
    public void showOrHideLoading(boolean isShow) {
        toggleLoading(isShow, loadingProgress);
    }

    @Override
    public void getDetailsSucc(RedPackDetailsBean o) {
        // Stored before initData, because initData skips binding while detailsBean is null.
        this.detailsBean = o;
        initData();
    }

    /**
     * A null or empty list hides the whole help section; otherwise one item per URL is inflated
     * into the flow layout.
     */
    private void showHelpUsers(List<String> urls){
        if (urls == null || urls.size() <= 0) {
            llHelpUsers.setVisibility(View.GONE);
            return;
        }
        View itemView;
        ImageView ivPortrait;
        TextView tvName;
        // Clears earlier items so that a second call does not add duplicates.
        flHelpFriends.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            itemView = View.inflate(this, R.layout.item_help_friend, null);
            ivPortrait = itemView.findViewById(R.id.iv_portrait);
            tvName = itemView.findViewById(R.id.tv_friend_name);
            ImageDisplayUtils.display(this, ivPortrait, urls.get(i));
            tvName.setText(urls.get(i));
            flHelpFriends.addView(itemView);
        }

    }

    //值为空时只显示不带参数的文本
    private Spanned formatHtml(int resId, String str) {
        // Null or empty values use the resource without format arguments, so no placeholder is
        // filled with an empty value; both branches parse the text as HTML.
        if (TextUtils.isEmpty(str)) {
            return Html.fromHtml(getString(resId));
        }
        return Html.fromHtml(getString(resId, str));
    }

    @Override
    protected RedPackDetailsPresenter createPresenter() {
        // The activity is passed as both the context and the RedPackDetailView that receives the
        // callbacks.
        return new RedPackDetailsPresenter(this, this);
    }
}
