/*
 * Binds a user's bargain records into a BaseQuickAdapter list, showing merchant, product,
 * participant count, fees and a live countdown to each auction's start. Every countdown started
 * during binding is kept in a shared list and tagged on its row's time layout. A rebind of a
 * recycled row first hands the old timer to cancelTagged, and closeTimer can stop all timers at
 * once. Tapping a row opens the commodity detail page while the record's end time is still ahead;
 * otherwise a toast is shown.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.CommodityDetailsActivity;
import com.drarotro.mall.bussness.bean.home.CountDownTime;
import com.drarotro.mall.bussness.bean.usercart.UserActiveRecordBean;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.AuctionCountDownTimer;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.utils.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class UserBargainAdapter extends BaseQuickAdapter<UserActiveRecordBean.UserBargains, BaseViewHolder> {

    /**
     * Once set, rows bound afterwards finish their countdown at once instead of starting a timer.
     */
    private boolean timerClosed = false;
    private int activeType;
    private List<AuctionCountDownTimer> timers = new ArrayList<>();

    public UserBargainAdapter(List<UserActiveRecordBean.UserBargains> data, int activeType) {
        super(R.layout.item_bargain_record, data);
        this.activeType = activeType;
    }

    /**
     * Cancels and forgets every running countdown, then rebinds all rows so each one sees the new
     * flag.
     */
    public void closeTimer(boolean closed) {
        this.timerClosed = closed;
        for (AuctionCountDownTimer timer : timers) {
            timer.cancel();
        }
        timers.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, final UserActiveRecordBean.UserBargains item) {
        holder.setText(R.id.tv_merchant, item.merchant)
                .setText(R.id.tv_name, item.skuName)
                .setText(R.id.tv_join, "参与人数" + item.applyCount);
        TextView tv_apply_money = holder.convertView.findViewById(R.id.tv_apply_money);
        CommonUtils.setTextMoney(MoneyUtils.changeF2Y(item.applyFee), tv_apply_money);

        TextView tv_limite = holder.convertView.findViewById(R.id.tv_limite);
        CommonUtils.setTextMoney(MoneyUtils.changeF2Y(item.bottomPrice), tv_limite);

        TextView tv_left_time = holder.convertView.findViewById(R.id.tv_left_time);
        LinearLayout ll_time = holder.convertView.findViewById(R.id.ll_time);
        TextView tv_hour = holder.convertView.findViewById(R.id.tv_hour);
        TextView tv_min = holder.convertView.findViewById(R.id.tv_min);
        TextView tv_second = holder.convertView.findViewById(R.id.tv_second);
        // The timer that an earlier bind tagged on this reused row is handed to
        // AuctionCountDownTimer.cancelTagged, and the result is removed from the shared list
        // before a new timer may be added.
        timers.remove(AuctionCountDownTimer.cancelTagged(ll_time, R.id.ll_time));
        // Milliseconds until the auction starts; zero or less means it has already started, and
        // the countdown views are hidden.
        long diff = Long.valueOf(item.auctionStartTime - System.currentTimeMillis());
        if (diff > 0) {
            CountDownTime timeParts = MoneyUtils.getTimeByDomain(item.auctionStartTime);
            ll_time.setVisibility(View.VISIBLE);
            tv_left_time.setVisibility(View.VISIBLE);
            tv_left_time.setText(CommonUtils.addZeroToTime(timeParts.hour) + ":" + CommonUtils.addZeroToTime(timeParts.minute) + "后开始拍卖");
            // Counts down over the whole remaining time, with a tick every 1000 ms.
            AuctionCountDownTimer timeCount = new AuctionCountDownTimer(diff, 1000) {
                @Override
                public void onFinish() {//计时完毕时触发
                    tv_hour.setText("00");
                    tv_min.setText("00");
                    tv_second.setText("00");
                    ll_time.setVisibility(View.GONE);
                    tv_left_time.setVisibility(View.GONE);
                }

                @Override
                public void onTick(long millisUntilFinished) {//计时过程显示
                    // Ticks pass whole seconds: 3725400 ms left becomes 3725 before it is split
                    // into hour, minute and second.
                    CountDownTime timeParts = MoneyUtils.getTimeLongByDomain(millisUntilFinished/1000);
                    tv_hour.setText(CommonUtils.addZeroToTime(timeParts.hour));
                    tv_min.setText(CommonUtils.addZeroToTime(timeParts.minute));
                    tv_second.setText(CommonUtils.addZeroToTime(timeParts.second));
                }
            };
            // When timers are closed, the row goes straight to its finished state: digits zeroed
            // and the time views hidden.
            if(timerClosed) {
                timeCount.onFinish();
            } else {
                // This tag is what lets the next bind of this row find and cancel this timer.
                ll_time.setTag(R.id.ll_time, timeCount);
                timers.add(timeCount);
                timeCount.start();
            }
        } else {
            tv_left_time.setVisibility(View.GONE);
            ll_time.setVisibility(View.GONE);
        }

        RoundImageView iv_merchant = holder.convertView.findViewById(R.id.iv_merchant);
        ImageDisplayUtils.display(CommonUtils.getContext(), iv_merchant, item.logoUrl);
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastDoubleClick()){
                    return;
                }
                // Only records whose end time is still in the future open the detail page, with
                // type 2 plus the SKU and session ids as extras.
                if(System.currentTimeMillis()<item.endTime){
                    Intent intent = new Intent(CommonUtils.getContext(), CommodityDetailsActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("extra_id", item.skuId);
                    intent.putExtra("session_id", item.sessionId);
                    ActivityUtils.startActivity(intent);
                }else{
                    ToastUtils.showToastShort(mContext, "活动已经结束");
                }

            }
        });
    }
}
