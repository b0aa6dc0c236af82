/*
 * Binds message rows that each show a title, time, content and logo, up to two action buttons, an
 * optional countdown and a collapsible list of child messages. convert first resets the row's
 * countdown and collapsed state. It then picks one of four button helpers by category and routes
 * child-message clicks to a screen chosen by category and status. Timers started by startCountdown
 * are kept both in the timers list and as a tag on the countdown view. This lets a rebind stop
 * that row's old timer and lets cancelTimer stop all of them.
 */
package com.drarotro.mall.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.CommodityDetailsActivity;
import com.drarotro.mall.activity.LogisticsInformationActivity;
import com.drarotro.mall.activity.OrderDetailActivity;
import com.drarotro.mall.activity.RefundActivity;
import com.drarotro.mall.bussness.bean.home.CountDownTime;
import com.drarotro.mall.bussness.bean.message.MessageListBean;
import com.drarotro.mall.bussness.utils.AuctionCountDownTimer;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailAdapter extends BaseQuickAdapter<MessageListBean, BaseViewHolder> {

    /**
     * Holds every timer startCountdown has started; an entry is removed when its row is rebound,
     * and cancelTimer cancels whatever remains.
     */
    private List<AuctionCountDownTimer> timers = new ArrayList<>();

    public MessageDetailAdapter(List<MessageListBean> list) {
        super(R.layout.item_message_detail, list);
    }

    /**
     * Cancels each non-null timer still in timers; the list itself keeps its entries.
     */
    public void cancelTimer() {
        for (int i = 0, len = timers.size(); i < len; i++) {
            AuctionCountDownTimer autoDownTimer = timers.get(i);
            if (autoDownTimer != null) {
                autoDownTimer.cancel();
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean item) {
        // A one-element array, so the click lambda below can flip it; it is recreated on every
        // bind, so a reused row always starts collapsed, matching the collapsed views set further
        // down.
        final boolean[] isOpen = {false};
        // Passes the countdown view and the same tag key that startCountdown uses to cancelTagged,
        // and drops what it returns from timers, so an earlier message's countdown is not left
        // attached to this reused view; the view is then hidden and only the START_PK branch shows
        // it again.
        timers.remove(AuctionCountDownTimer.cancelTagged(helper.getView(R.id.tv_time_count), R.id.tv_time_count));
        helper.setVisible(R.id.tv_time_count, false);
        //新增监听
        helper.addOnClickListener(R.id.tv_left).addOnClickListener(R.id.tv_right);
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_time, CommonUtils.getMsgDetailTimeFormat(item.createTime))
                .setText(R.id.tv_content, item.content);
        ImageDisplayUtils.display(mContext, (ImageView) helper.getView(R.id.iv_pic), item.logoUrl);

        // An empty or unlisted category calls no helper, so the buttons keep the text and
        // visibility the reused view last had.
        if (!TextUtils.isEmpty(item.category)) {
            switch (item.category) {
                case "TRANSACTION_INFO":
                    setOrderButtons(helper, item);
                    break;
                case "GAME":
                    setPkButtons(helper, item);
                    break;
                case "RED_ENVELOPES":
                    setRedEnvelopeButtons(helper, item);
                    break;
                case "DAILY_AUCTION":
                    setAuctionButtons(helper, item);
                    break;
            }
        }
        ImageView imgCheckMore = helper.getView(R.id.iv_check_more_arrow);
        RecyclerView rvMessageChild = helper.getView(R.id.rv_message_child);
        rvMessageChild.setLayoutManager(new LinearLayoutManager(mContext));
        // The collapsed state is reapplied on every bind: check_more_info text, arrow at 90
        // degrees, child list gone; the toggle below swaps these to check_more_not_open, 270
        // degrees and visible.
        helper.setText(R.id.tv_check_more, mContext.getString(R.string.check_more_info));
        imgCheckMore.setRotation(90);
        rvMessageChild.setVisibility(View.GONE);
        List<MessageListBean.MessageChild> messageGroupVoList = item.messageGroupVoList;
        if (messageGroupVoList != null && !messageGroupVoList.isEmpty()) {
            helper.getView(R.id.ll_check_more).setVisibility(View.VISIBLE);
            // Copies the group list, so the child adapter holds its own ArrayList rather than the
            // bean's list.
            List<MessageListBean.MessageChild> newMessageChildList = new ArrayList<>(item.messageGroupVoList);
            MessageChildAdapter msgChildAdapter = new MessageChildAdapter(newMessageChildList);
            rvMessageChild.setAdapter(msgChildAdapter);
            msgChildAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Routing uses the parent message, not the clicked child: transaction messages
                // open a screen chosen by status, and any other category opens
                // CommodityDetailsActivity with the parent's sku, session and room ids. The casts
                // require mContext to be an Activity; otherwise they throw ClassCastException.
                if (item.category.equals("TRANSACTION_INFO")) {
                    // For example, RETURN_RECEIPT opens OrderDetailActivity with true, while an
                    // unlisted status such as ORDER_UNPAID reaches default and passes false.
                    switch (item.status) {
                        case "ORDER_DISPATCH":
                        case "ORDER_SIGNING":
                            LogisticsInformationActivity.startActivity((Activity) mContext, item.orderId);
                            break;
                        case "REFUND_APPLICATION":
                        case "REFUND_APPLICATION_REJECTION":
                        case "REJECTION_OF_RETURN_APPLICATION":
                        case "RETURN_RECEIPT":
                        case "REFUND_ARBITRATION_SUCCESSFUL":
                        case "REFUND_ARBITRATION_FAILED":
                        case "RETURN_ARBITRATION_FAILED":
                            OrderDetailActivity.startActivity((Activity) mContext, item.orderId, true);
                            break;
                        case "RETURN_REQUEST":
                        case "SUCCESSFUL_RETURN_ARBITRATION":
                            RefundActivity.startActivity((Activity) mContext, item.orderId, true, true);
                            break;
                        case "SEND_GOODS":
                            LogisticsInformationActivity.startActivity((Activity) mContext, item.orderId);
                            break;
                        default:
                            OrderDetailActivity.startActivity((Activity) mContext, item.orderId, false);
                            break;
                    }
                } else {
                    Intent intent = new Intent(mContext, CommodityDetailsActivity.class);
                    // These extra keys and the type value 0 are what the detail screen receives;
                    // renaming a key here changes what it can read.
                    intent.putExtra("type", 0);
                    intent.putExtra("extra_id", item.skuId);
                    intent.putExtra("session_id", item.sessionId);
                    intent.putExtra("extra_room_id", item.roomId);
                    mContext.startActivity(intent);
                }
            });
        } else {
            helper.getView(R.id.ll_check_more).setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and captures this bind's isOpen, imgCheckMore and
        // rvMessageChild, so each tap flips between the two states set above.
        helper.getView(R.id.ll_check_more).setOnClickListener(view -> {
            isOpen[0] = !isOpen[0];
            if (isOpen[0]) {
                helper.setText(R.id.tv_check_more, mContext.getString(R.string.check_more_not_open));
                imgCheckMore.setRotation(270);
                rvMessageChild.setVisibility(View.VISIBLE);
            } else {
                helper.setText(R.id.tv_check_more, mContext.getString(R.string.check_more_info));
                imgCheckMore.setRotation(90);
                rvMessageChild.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Sets the buttons for TRANSACTION_INFO by status. status must be non-null, since a switch on
     * a null String throws NullPointerException. ORDER_DISPATCH and ORDER_SIGNING show both
     * buttons and restyle the left one in red; every other status shows only the right button.
     */
    private void setOrderButtons(BaseViewHolder helper, MessageListBean item) {
        switch (item.status) {
            case "TEAM_SUCCESS":
                //查看商品
                helper.setVisible(R.id.tv_left, false).setVisible(R.id.tv_right, true);
                helper.setText(R.id.tv_right, "查看商品");
                break;
            case "ORDER_UNPAID":
                //立即支付
                helper.setVisible(R.id.tv_left, false).setVisible(R.id.tv_right, true);
                helper.setText(R.id.tv_right, "立即支付");
                break;
            case "ORDER_DISPATCH":
            case "ORDER_SIGNING":
                //立即评价和查看物流
                helper.setVisible(R.id.tv_left, true).setVisible(R.id.tv_right, true);
                helper.setText(R.id.tv_left, "立即评价")
                        .setText(R.id.tv_right, "查看物流");
                helper.setTextColor(R.id.tv_left, 0xFFE40F0F);
                helper.setBackgroundRes(R.id.tv_left, R.drawable.shape_round_ff_e40f0f_20dp);
                break;
            case "SEND_GOODS":
                //查看物流
                helper.setVisible(R.id.tv_left, false).setVisible(R.id.tv_right, true);
                helper.setText(R.id.tv_right, "查看物流");
                break;
            default:
                helper.setVisible(R.id.tv_left, false).setVisible(R.id.tv_right, true);
                helper.setText(R.id.tv_right, "查看");
                break;
        }
    }


    /**
     * Sets the GAME buttons by status. Unlisted statuses reach default and change nothing, so
     * tv_left and tv_right keep their previous text and visibility. START_PK is the only case in
     * the adapter that shows the countdown and starts a timer.
     */
    private void setPkButtons(BaseViewHolder helper, MessageListBean item) {
        switch (item.status) {
            case "AWAIT_PK":
                //邀请拼团 去看看
                helper.setVisible(R.id.tv_left, true).setVisible(R.id.tv_right, true);
                helper.setText(R.id.tv_left, "邀请拼团").setText(R.id.tv_right, "去看看");
                break;
            case "STAKE_SUCCESS":
                //领取奖励
                helper.setVisible(R.id.tv_left, true).setVisible(R.id.tv_right, false);
                helper.setText(R.id.tv_left, "领取奖励");
                break;
            case "FREE_ORDER_FAILED":
                //PK结果
                helper.setVisible(R.id.tv_left, false).setVisible(R.id.tv_right, true);
                helper.setText(R.id.tv_right, "PK结果");
                break;
            case "FREE_ORDER_INVALID":
                //无按钮
                helper.setVisible(R.id.tv_left, false).setVisible(R.id.tv_right, false);
                break;
            case "START_PK":
                //开始PK
                helper.setVisible(R.id.tv_left, true).setVisible(R.id.tv_right, false);
                helper.setVisible(R.id.tv_time_count, true);
                helper.setText(R.id.tv_left, "开始PK");
                // Passes the remaining milliseconds; an endTime 90 000 ms after now gives 90 000,
                // which the timer counts down in one-second ticks.
                startCountdown(helper, item.endTime - System.currentTimeMillis());
                break;
            case "FREE_ORDER_SUCCESS":
                helper.setVisible(R.id.tv_left, true).setVisible(R.id.tv_right, false);
                helper.setText(R.id.tv_left, "领取奖励");
                break;
            case "STAKE_FAILED":
                //PK结果 其他PK
                helper.setVisible(R.id.tv_left, true).setVisible(R.id.tv_right, true);
                helper.setText(R.id.tv_left, "PK结果").setText(R.id.tv_right, "其他PK");
                helper.setBackgroundRes(R.id.tv_left, R.drawable.shape_round_ff_e40f0f_20dp);
                helper.setTextColor(R.id.tv_left, 0xFFE40F0F);
                break;
            default:
                break;
        }
    }

    /**
     * Every RED_ENVELOPES status, listed or not, shows only the left button labelled 领取红包; the two
     * cases add nothing.
     */
    private void setRedEnvelopeButtons(BaseViewHolder helper, MessageListBean item) {
        helper.setVisible(R.id.tv_left, true).setVisible(R.id.tv_right, false);
        helper.setText(R.id.tv_left, "领取红包");
        switch (item.status) {
            case "INVITER_USER_REGISTER":
                // nothing further for this status
                break;
            case "INVITER_RED_ENVELOPES":
                // nothing further for this status
                break;
        }
    }

    /**
     * Sets the DAILY_AUCTION buttons: AUCTION and AUCTION_DUTCH show a right pay button,
     * AUCTION_SECOND_SUCCESS shows both with the left one restyled, OFFER_PRICE shows only the
     * left one, and any other status shows a right 查看 button.
     */
    private void setAuctionButtons(BaseViewHolder helper, MessageListBean item) {
        switch (item.status) {
            case "AUCTION":
            case "AUCTION_DUTCH":
                //立即支付
                helper.setVisible(R.id.tv_left, false).setVisible(R.id.tv_right, true);
                helper.setText(R.id.tv_right, "立即支付");
                break;
            case "AUCTION_SECOND_SUCCESS":
                //放弃捡漏 立即支付
                helper.setVisible(R.id.tv_left, true).setVisible(R.id.tv_right, true);
                helper.setText(R.id.tv_left, "放弃捡漏").setText(R.id.tv_right, "立即支付");
                helper.setBackgroundRes(R.id.tv_left, R.drawable.shape_round_ff_e40f0f_20dp);
                helper.setTextColor(R.id.tv_left, 0xFFE40F0F);
                break;
            case "OFFER_PRICE":
                //加一口
                helper.setVisible(R.id.tv_left, true).setVisible(R.id.tv_right, false);
                helper.setText(R.id.tv_left, "加一口");
                break;
            default:
                helper.setVisible(R.id.tv_left, false).setVisible(R.id.tv_right, true);
                helper.setText(R.id.tv_right, "查看");
                break;
        }
    }


    /**
     * Starts a timer over expectTime milliseconds with a 1000 ms interval, records it in timers,
     * and tags it on the countdown view so the next bind of this holder can stop it.
     */
    private void startCountdown(BaseViewHolder holder, long expectTime) {
        AuctionCountDownTimer autoDownTimer = new AuctionCountDownTimer(expectTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Converts milliseconds to whole seconds before getTimeLongByDomain; for example,
                // 3 725 400 ms becomes 3 725 s. Its hours, minutes and seconds each pass through
                // addZeroToTime and are joined with colons.
                CountDownTime countVo = MoneyUtils.getTimeLongByDomain(millisUntilFinished / 1000);
                String time = CommonUtils.addZeroToTime(countVo.hours) + ":" + CommonUtils.addZeroToTime(countVo.minutes) + ":" + CommonUtils.addZeroToTime(countVo.seconds);
                holder.setText(R.id.tv_time_count, time);
            }

            @Override
            public void onFinish() {
            }
        };
        autoDownTimer.start();
        timers.add(autoDownTimer);
        holder.getView(R.id.tv_time_count).setTag(R.id.tv_time_count, autoDownTimer);
    }
}
