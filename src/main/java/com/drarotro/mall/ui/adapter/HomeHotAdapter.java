/*
 * Binds auction rooms to square-picture cards, with a price label chosen by auction state and a
 * live countdown, first to the start time and then to the end time. Every timer created is kept in
 * timers so that setNewData and closeTimer can cancel them all. The timer running for a view is
 * also stored as a tag on tv_time, so a recycled row can cancel it before starting a new one. When
 * an end countdown finishes, the ChoiceListener is called with 0 so the host can react.
 */
package com.drarotro.mall.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.LoginActivity;
import com.drarotro.mall.bussness.bean.AuctionRoomBean;
import com.drarotro.mall.bussness.bean.home.CountDownTime;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.AuctionCountDownTimer;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.ScreenUtils;
import com.drarotro.mall.bussness.utils.listener.ChoiceListener;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.ui.activitynew.activ.auction.AuctionListActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeHotAdapter extends BaseQuickAdapter<AuctionRoomBean, BaseViewHolder> {
    /**
     * Holds the timers started by convert, plus null entries for rows whose auction had already
     * ended; cancelTimers walks the list and skips the nulls.
     */
    private List<AuctionCountDownTimer> timers = new ArrayList<>();
    private ChoiceListener listener;
    /**
     * Three cards share the screen width after 60 dp is taken off. For a 1080 px screen where 60
     * dp is 180 px, each side is (1080 - 180) / 3 = 300 px. The value is computed once, at
     * construction.
     */
    private int itemSize = (ScreenUtils.getScreenW() - CommonUtils.dip2px(60)) / 3;

    public HomeHotAdapter(List<AuctionRoomBean> data, ChoiceListener listener) {
        super(R.layout.item_home_auction_child, data);
        this.listener = listener;
    }

    /**
     * The isRefresh argument is not read; the call only cancels the timers.
     */
    public void closeTimer(boolean isRefresh) {
        cancelTimers();
    }

    @Override
    public void setNewData(@Nullable List<AuctionRoomBean> data) {
        // The old timers are cancelled before the list is replaced, so countdowns from the
        // previous data stop writing into views that now show new rows.
        cancelTimers();
        timers = new ArrayList<>();
        mData = data;
        notifyDataSetChanged();
    }

    private void cancelTimers() {
        int size = timers.size();
        for (int i = 0; i < size; i++) {
            AuctionCountDownTimer timer = timers.get(i);
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, AuctionRoomBean item) {
        LinearLayout ll_p = holder.itemView.findViewById(R.id.ll_p);
        RelativeLayout rl_pic = holder.itemView.findViewById(R.id.rl_pic);
        ImageView iv_pic = holder.itemView.findViewById(R.id.iv_pic);
        // Both the frame and the image are forced to itemSize squares, so the card stays square
        // whatever the image's own size.
        LinearLayout.LayoutParams paramsRl = (LinearLayout.LayoutParams) rl_pic.getLayoutParams();
        paramsRl.width = itemSize;
        paramsRl.height = itemSize;
        rl_pic.setLayoutParams(paramsRl);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        iv_pic.setLayoutParams(params);
        ImageDisplayUtils.displayPartCorner(item.url, iv_pic, 5);
        TextView tv_hot = holder.itemView.findViewById(R.id.tv_hot);
        LinearLayout ll_life = holder.itemView.findViewById(R.id.ll_life);
        TextView tv_people = holder.itemView.findViewById(R.id.tv_people);
        TextView tv_count = holder.itemView.findViewById(R.id.tv_count);
        TextView tv_time = holder.itemView.findViewById(R.id.tv_time);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        TextView tv_pricetype = holder.itemView.findViewById(R.id.tv_pricetype);
        TextView tv_price = holder.itemView.findViewById(R.id.tv_price);
        TextView tv_market = holder.itemView.findViewById(R.id.tv_market);

        tv_hot.setVisibility(View.GONE);
        ll_life.setVisibility(View.GONE);
        tv_count.setText(item.offerTimes + "次出价");
        tv_name.setText(item.productName);
        CommonUtils.setTextViewCenterLine(tv_market, "¥" + MoneyUtils.changeF2Y(item.marketPrice));
        tv_hot.setVisibility(View.GONE);
        ll_life.setVisibility(View.GONE);
        tv_time.setVisibility(View.VISIBLE);
        // With no bids yet, the starting price is shown in both the running and the ended state.
        // Any other state leaves the price views as they were.
        switch (item.status) {
            case "AUCTION_STATE_STARTING":
                //拍卖开始
                if (item.offerTimes > 0) {
                    tv_pricetype.setText("当前价");
                    CommonUtils.setTextMoney(MoneyUtils.changeF2Y(item.currentPrice), tv_price);
                } else {
                    tv_pricetype.setText("起拍价");
                    CommonUtils.setTextMoney(MoneyUtils.changeF2Y(item.startPrice), tv_price);
                }
                break;
            case "AUCTION_STATE_END":
                //拍卖结束
                if (item.offerTimes > 0) {
                    tv_pricetype.setText("成交价");
                    CommonUtils.setTextMoney(MoneyUtils.changeF2Y(item.currentPrice), tv_price);
                } else {
                    tv_pricetype.setText("起拍价");
                    CommonUtils.setTextMoney(MoneyUtils.changeF2Y(item.startPrice), tv_price);
                }
                break;
            case "AUCTION_STATE_PREPARED":
                tv_pricetype.setText("起拍价");
                CommonUtils.setTextMoney(MoneyUtils.changeF2Y(item.startPrice), tv_price);
                break;
            default:
                break;
        }

        //启动定时器
        AuctionCountDownTimer.cancelTagged(tv_time, R.id.tv_time);
        // The cancelTagged call before this stops whatever timer a recycled tv_time still carries,
        // so two countdowns never write to it. The current time is read once and used for both the
        // start and end checks.
        long currTime = System.currentTimeMillis();
        // There are three cases. If the start is still ahead, a start countdown runs and then
        // chains into an end countdown. If the start has passed but the end is ahead, only the end
        // countdown runs. If both have passed, the time is hidden.
        if (item.startTime - currTime > 0) {
            //距开始时间
            AuctionCountDownTimer timerStart = new AuctionCountDownTimer(item.startTime - currTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // 转换成时分秒
                    CountDownTime hmsStart = MoneyUtils.getTimeLongByDomain(millisUntilFinished / 1000);
                    tv_time.setText("距开拍" + CommonUtils.addZeroToTime(
                            hmsStart.hours) + ":" + CommonUtils.addZeroToTime(hmsStart.minutes) + ":" + CommonUtils.addZeroToTime(hmsStart.seconds));
                }

                @Override
                public void onFinish() {
                    long currTimeEnd = System.currentTimeMillis();
                    // The end countdown is measured from the moment the start countdown finishes,
                    // not from when the row was bound.
                    AuctionCountDownTimer timerEnd = new AuctionCountDownTimer(item.endTime - currTimeEnd, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Whole seconds are passed on: 3,725,400 ms gives 3725 s, which
                            // getTimeLongByDomain splits and addZeroToTime pads part by part.
                            CountDownTime hmsEnd = MoneyUtils.getTimeLongByDomain(millisUntilFinished / 1000);
                            tv_time.setText("距截拍" + CommonUtils.addZeroToTime(hmsEnd.hours) + ":" + CommonUtils.addZeroToTime(hmsEnd.minutes) + ":" + CommonUtils.addZeroToTime(hmsEnd.seconds));
                        }

                        @Override
                        public void onFinish() {
                            tv_time.setVisibility(View.INVISIBLE);
                            if (listener != null) {
                                listener.onClick(0);
                            }
                        }
                    };
                    // The finished start timer is swapped in place for the new end timer, so
                    // cancelTimers still reaches the timer that is actually running. If the start
                    // timer is no longer in the list, the end timer is appended instead.
                    int index = timers.indexOf(this);
                    if (index >= 0) {
                        timers.set(index, timerEnd);
                    } else {
                        timers.add(timerEnd);
                    }
                    // The tag is updated too, so the next rebind of this view cancels the end
                    // timer rather than the finished start timer.
                    tv_time.setTag(R.id.tv_time, timerEnd);
                    timerEnd.start();
                }
            };
            timers.add(timerStart);
            tv_time.setTag(R.id.tv_time, timerStart);
            timerStart.start();
        } else {
            //距结束时间
            if (item.endTime - currTime > 0) {
                AuctionCountDownTimer timerEnd = new AuctionCountDownTimer(item.endTime - currTime, 1000) {
                    @Override
                    public void onFinish() {
                        tv_time.setVisibility(View.INVISIBLE);
                        if (listener != null) {
                            listener.onClick(0);
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        CountDownTime hmsEnd = MoneyUtils.getTimeLongByDomain(millisUntilFinished / 1000);
                        tv_time.setText("距截拍" + CommonUtils.addZeroToTime(hmsEnd.hours) + ":" + CommonUtils.addZeroToTime(hmsEnd.minutes) + ":" + CommonUtils.addZeroToTime(hmsEnd.seconds));
                    }
                };
                timers.add(timerEnd);
                tv_time.setTag(R.id.tv_time, timerEnd);
                timerEnd.start();
            } else {
                tv_time.setVisibility(View.INVISIBLE);
                // The null records this bind without a timer; cancelTimers skips it.
                timers.add(null);
            }
        }

        holder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to the login screen; otherwise the card
                // opens the auction list, not a single room.
                if (!AppPrefs.getLoginState(CommonUtils.getContext())) {
                    ActivityUtils.startActivity(LoginActivity.class);
                } else {
                    ActivityUtils.startActivity(AuctionListActivity.class);
                }
            }
        });
    }
}
