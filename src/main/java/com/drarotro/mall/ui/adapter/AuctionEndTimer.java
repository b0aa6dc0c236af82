/*
 * Counts down to an auction's close for the row its AuctionCountdownTimer drew, reusing that
 * timer's holder and bean. Each tick shows the time left. At the end the bean is marked ended and
 * the row shows the final label and the ended icon.
 */
package com.drarotro.mall.ui.adapter;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.home.CountDownTime;
import com.drarotro.mall.bussness.utils.AuctionCountDownTimer;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;

// 截拍倒计时
class AuctionEndTimer extends AuctionCountDownTimer {
    final AuctionCountdownTimer countdown;

    AuctionEndTimer(AuctionCountdownTimer countdown, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.countdown = countdown;
    }

    @Override
    public void onFinish() {
        countdown.bean.status = "AUCTION_STATE_END";
        // With bids the label becomes the deal price; otherwise it stays the start price.
        if (countdown.bean.offerTimes > 0) {
            countdown.holder.setText(R.id.tv_text, "成交价");
        } else {
            countdown.holder.setText(R.id.tv_text, "起拍价");
        }
        countdown.holder.setVisible(R.id.tv_time, false);
        countdown.holder.setBackgroundRes(R.id.iv_auction, R.mipmap.ic_auction_end);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Checked on every tick, so the label follows any change made to offerTimes while the
        // timer runs.
        if (countdown.bean.offerTimes > 0) {
            countdown.holder.setText(R.id.tv_text, "当前价");
        }
        CountDownTime time = MoneyUtils.getTimeLongByDomain(millisUntilFinished / 1000);
        countdown.holder.setText(R.id.tv_time, "距截拍" + CommonUtils.addZeroToTime(time.hour)
                + ":" + CommonUtils.addZeroToTime(time.minute) + ":"
                + CommonUtils.addZeroToTime(time.second));
    }
}
