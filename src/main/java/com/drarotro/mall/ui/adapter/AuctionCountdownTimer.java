/*
 * Counts down to an auction's start on one list row, showing hh:mm:ss before the start label each
 * second. At the end it switches the row to the bidding look and hands over to an AuctionEndTimer.
 * The new timer takes this one's slot in the adapter's timers list and in the row view's tv_time
 * tag, so later cancellation reaches whichever timer is running.
 */
package com.drarotro.mall.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.AuctionRoomBean;
import com.drarotro.mall.bussness.bean.home.CountDownTime;
import com.drarotro.mall.bussness.utils.AuctionCountDownTimer;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;

// 开拍倒计时，结束后换成截拍倒计时
class AuctionCountdownTimer extends AuctionCountDownTimer {
    final BaseViewHolder holder;
    final AuctionRoomBean bean;
    final AuctionListAdapter adapter;

    AuctionCountdownTimer(AuctionListAdapter adapter, long millisInFuture, long countDownInterval, BaseViewHolder holder, AuctionRoomBean bean) {
        super(millisInFuture, countDownInterval);
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onFinish() {
        holder.setText(R.id.tv_text, "起拍价");
        // A row with at least one bid shows the current-price label instead of the start-price
        // one.
        if (bean.offerTimes > 0) {
            holder.setText(R.id.tv_text, "当前价");
        }
        holder.setBackgroundRes(R.id.iv_auction, R.mipmap.ic_auction_offer);
        holder.setVisible(R.id.tv_count, true);
        bean.status = "AUCTION_STATE_STARTING";
        AuctionCountDownTimer timer = new AuctionEndTimer(this, bean.endTime - System.currentTimeMillis(), 1000);
        // If this timer is no longer in the list, for example after setNewData replaced the list,
        // the end timer is never started.
        int index = adapter.timers.indexOf(this);
        if (index < 0) {
            return;
        }
        adapter.timers.set(index, timer);
        holder.convertView.setTag(R.id.tv_time, timer);
        timer.start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds left, e.g. 3725000 ms gives 3725.
        CountDownTime time = MoneyUtils.getTimeLongByDomain(millisUntilFinished / 1000);
        holder.setText(R.id.tv_time, CommonUtils.addZeroToTime(time.hour)
                + ":" + CommonUtils.addZeroToTime(time.minute) + ":"
                + CommonUtils.addZeroToTime(time.second) + "开拍");
        if (bean.offerTimes > 0) {
            holder.setText(R.id.tv_text, "当前价");
        }
    }
}
