/*
 * Binds auction rooms into list rows and keeps a live countdown per row. Before the start it
 * counts down to the start time, while bidding it counts down to the end time, and after the end
 * no timer runs. convert picks the layout and the timer from item.status and the current clock,
 * and moves the status forward locally when a stage has already passed. Each bind adds the row's
 * timer, or null, to timers and tags the row view with it; cancelAll, setClose and setNewData stop
 * them. Tapping the auction icon sends logged-out users to login, unreserved upcoming rooms to the
 * click listener, and all others to the detail screen.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.CommodityDetailsActivity;
import com.drarotro.mall.activity.LoginActivity;
import com.drarotro.mall.bussness.bean.AuctionRoomBean;
import com.drarotro.mall.bussness.bean.AutionStateBean;
import com.drarotro.mall.bussness.bean.home.CountDownTime;
import com.drarotro.mall.bussness.utils.AuctionCountDownTimer;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.PriceTextUtils;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.listener.OnChildTypeClickListener;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.ui.activitynew.activ.auction.AuctionListFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞拍列表adapter
 */
public class AuctionListAdapter extends BaseQuickAdapter<AuctionRoomBean, BaseViewHolder> {

    /**
     * Receives type 0, the row position, 0 and the item when the icon of an unreserved upcoming
     * room is tapped.
     */
    private OnChildTypeClickListener clickListener;
    // true 为页面关闭，取消倒计时
    private boolean closed = false;
    // 每个条目的倒计时，没有倒计时的为 null
    List<AuctionCountDownTimer> timers = new ArrayList<>();
    /**
     * When true, convert writes the new timer into the slot at the holder's layout position
     * instead of appending, so a row bound again replaces its own entry.
     */
    private boolean rebinding = false;

    public AuctionListAdapter(List<AuctionRoomBean> data, OnChildTypeClickListener listener) {
        super(R.layout.item_auctionlist, data);
        clickListener = listener;
    }

    /**
     * Cancels every non-null timer but leaves the entries in place.
     */
    private void cancelAll() {
        int size = timers.size();
        for (int i = 0; i < size; i++) {
            AuctionCountDownTimer timer = timers.get(i);
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Records the closed flag and stops every running countdown, whatever the flag's value.
     */
    public void setClose(boolean close) {
        closed = close;
        cancelAll();
    }

    /**
     * Old timers are cancelled before the list is replaced, so none keeps writing to rows that now
     * show new data. The fresh list fills again as rows bind.
     */
    @Override
    public void setNewData(List<AuctionRoomBean> data) {
        cancelAll();
        timers = new ArrayList<>();
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Logged-out users go to login; otherwise the detail screen opens with type 0 and the room's
     * sku, session and room ids.
     */
    public void toDetail(AuctionRoomBean item) {
        if (!AppPrefs.getLoginState(CommonUtils.getContext())) {
            ActivityUtils.startActivity(LoginActivity.class);
        } else {
            Intent is = new Intent(mContext, CommodityDetailsActivity.class);
            is.putExtra("type", 0);
            is.putExtra("extra_id",item.skuId );
            is.putExtra("session_id",item.sessionId );
            is.putExtra("extra_room_id",item.roomId );
            ActivityUtils.startActivity(is);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AuctionRoomBean item) {
        // Looked up once because several branches below overwrite the price text.
        TextView tvPrice = helper.convertView.findViewById(R.id.tv_price);
        helper.setText(R.id.tv_look, item.visitedTimes + "");
        ImageDisplayUtils.displayPartCorner(item.url, (ImageView) helper.getView(R.id.iv_commodity), 8);
        PriceTextUtils.setFontTypeFace((TextView) helper.getView(R.id.tv_name), 4, item.productName);
        // The start price is shown first. Branches that reach bidding, or a finished sale with
        // bids, overwrite it with the current price.
        PriceTextUtils.setFontTypeFace(tvPrice, 6, MoneyUtils.changeF2Y(item.startPrice));
        CommonUtils.setTextViewCenterLine((TextView) helper.getView(R.id.tv_market), "市场价¥" + MoneyUtils.changeF2Y(item.marketPrice));
        // Zero bids shows plain text; otherwise the count part is drawn in red before the bid
        // label.
        if (item.offerTimes == 0) {
            helper.setText(R.id.tv_count, "0次出价");
        } else {
            CommonUtils.setTextHeadColor((TextView) helper.getView(R.id.tv_count), item.offerTimes + "次", Color.RED, "出价");
        }

        helper.setVisible(R.id.ll_look, true);
        // The viewer count row is hidden when nobody has visited.
        if (item.visitedTimes < 1) {
            helper.setVisible(R.id.ll_look, false);
        }
        // Read once so that every stage comparison in this bind uses the same instant.
        long now = System.currentTimeMillis();
        // Uses the same tag key under which each branch stores its new timer, so a reused row
        // view's earlier timer is dealt with before another is attached.
        AuctionCountDownTimer.cancelTagged(helper.convertView, R.id.tv_time);
        // 预起拍： 拍卖中： 已结束 三种状态
        helper.setVisible(R.id.tv_time, true);
        helper.setVisible(R.id.ll_alpha, false);

        // Unknown status values match no case, so nothing is bound for the stage and no entry is
        // added to timers.
        switch (item.status) {
            case "AUCTION_STATE_PREPARED":
                helper.setText(R.id.tv_time, MoneyUtils.getTimeHM(item.startTime) + "开拍");
                helper.setText(R.id.tv_text, "起拍价");
                helper.setVisible(R.id.tv_count, false);
                if (item.reserved) { // 已预约
                    helper.setBackgroundRes(R.id.iv_auction, R.mipmap.ic_auction_booked);
                } else { // 预约
                    helper.setBackgroundRes(R.id.iv_auction, R.mipmap.ic_auction_book);
                }
                // The start is still ahead, so the timer counts down to it. For example, a start
                // 90000 ms after now gives a 90000 ms timer with 1000 ms ticks.
                if (now < item.startTime) {
                    AuctionCountDownTimer timer = new AuctionCountdownTimer(this, item.startTime - now, 1000, helper, item);
                    if (rebinding) {
                        timers.set(helper.getLayoutPosition(), timer);
                    } else {
                        timers.add(timer);
                    }
                    helper.convertView.setTag(R.id.tv_time, timer);
                    timer.start();

                } else {
                    // The start has already passed though the bean still says prepared. The row is
                    // moved to bidding locally, and a countdown to endTime takes the place of the
                    // start countdown.
                    helper.setText(R.id.tv_text, "起拍价");
                    item.status = "AUCTION_STATE_STARTING";
                    if (item.offerTimes > 0) {
                        helper.setText(R.id.tv_text, "当前价");
                    }
                    helper.setVisible(R.id.tv_count, true);
                    helper.setBackgroundRes(R.id.iv_auction, R.mipmap.ic_auction_offer);
                    PriceTextUtils.setFontTypeFace(tvPrice, 6, MoneyUtils.changeF2Y(item.currentPrice));
                    // 标记拍卖结束计时器
                    AuctionCountDownTimer timer = new AuctionCountDownTimer(item.endTime - now, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (item.offerTimes > 0) {
                                helper.setText(R.id.tv_text, "当前价");
                            }
                            CountDownTime time = MoneyUtils.getTimeLongByDomain(millisUntilFinished / 1000);
                            helper.setText(R.id.tv_time, "距截拍" + CommonUtils.addZeroToTime(time.hour)
                                    + ":" + CommonUtils.addZeroToTime(time.minute) + ":"
                                    + CommonUtils.addZeroToTime(time.second));
                        }

                        // At the close the row gets the ended overlay and icon and the bean is
                        // marked ended. An AutionStateBean with statue 2 and the final price, bid
                        // count and room id is then posted on the default EventBus for
                        // AuctionListFragment under extra_activity.
                        @Override
                        public void onFinish() {
                            helper.setVisible(R.id.ll_alpha, true);
                            helper.setVisible(R.id.tv_time, false);
                            helper.setBackgroundRes(R.id.iv_auction, R.mipmap.ic_auction_end);
                            item.status = "AUCTION_STATE_END";
                            if (item.offerTimes > 0) {
                                helper.setText(R.id.tv_text, "成交价");
                            }
                            AutionStateBean stateBean = new AutionStateBean();
                            stateBean.statue = 2;
                            stateBean.currentPrice = item.currentPrice;
                            stateBean.offerTimes = item.offerTimes;
                            stateBean.roomId = item.roomId;
                            EventBus.getDefault().post(new EventMessage<>(AuctionListFragment.class,"extra_activity",stateBean));

                        }
                    };
                    // On a repeat bind the slot at this row's position is overwritten; otherwise
                    // the timer is appended in bind order.
                    if (rebinding) {
                        timers.set(helper.getLayoutPosition(), timer);
                    } else {
                        timers.add(timer);
                    }
                    // Stored under the tv_time key that cancelTagged is given at the top of
                    // convert.
                    helper.convertView.setTag(R.id.tv_time, timer);
                    timer.start();
                }
                break;
            case "AUCTION_STATE_STARTING":
                // Bidding is still open, so this uses the same end countdown as a prepared room
                // whose start has passed.
                if (now < item.endTime) {
                    helper.setText(R.id.tv_text, "起拍价");
                    if (item.offerTimes > 0) {
                        helper.setText(R.id.tv_text, "当前价");
                    }
                    helper.setVisible(R.id.tv_count, true);
                    helper.setBackgroundRes(R.id.iv_auction, R.mipmap.ic_auction_offer);
                    PriceTextUtils.setFontTypeFace(tvPrice, 6, MoneyUtils.changeF2Y(item.currentPrice));
                    // 标记拍卖结束计时器
                    AuctionCountDownTimer timer = new AuctionCountDownTimer(item.endTime - now, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (item.offerTimes > 0) {
                                helper.setText(R.id.tv_text, "当前价");
                            }
                            CountDownTime time = MoneyUtils.getTimeLongByDomain(millisUntilFinished / 1000);
                            helper.setText(R.id.tv_time, "距截拍" + CommonUtils.addZeroToTime(time.hour)
                                    + ":" + CommonUtils.addZeroToTime(time.minute) + ":"
                                    + CommonUtils.addZeroToTime(time.second));
                        }

                        @Override
                        public void onFinish() {
                            helper.setVisible(R.id.ll_alpha, true);
                            helper.setVisible(R.id.tv_time, false);
                            helper.setBackgroundRes(R.id.iv_auction, R.mipmap.ic_auction_end);
                            item.status = "AUCTION_STATE_END";
                            if (item.offerTimes > 0) {
                                helper.setText(R.id.tv_text, "成交价");
                            }
                            AutionStateBean stateBean = new AutionStateBean();
                            stateBean.statue = 2;
                            stateBean.currentPrice = item.currentPrice;
                            stateBean.offerTimes = item.offerTimes;
                            stateBean.roomId = item.roomId;
                            EventBus.getDefault().post(new EventMessage<>(AuctionListFragment.class,"extra_activity",stateBean));
                        }
                    };
                    if (rebinding) {
                        timers.set(helper.getLayoutPosition(), timer);
                    } else {
                        timers.add(timer);
                    }
                    helper.convertView.setTag(R.id.tv_time, timer);
                    timer.start();
                } else {
                    // The end time has passed, so the row is shown as ended and its timers entry
                    // is null.
                    item.status = "AUCTION_STATE_END";
                    helper.setVisible(R.id.ll_alpha, true);
                    if (item.offerTimes > 0) {
                        helper.setText(R.id.tv_text, "成交价");
                    } else {
                        helper.setText(R.id.tv_text, "起拍价");
                    }
                    helper.setVisible(R.id.tv_count, true);
                    PriceTextUtils.setFontTypeFace(tvPrice, 6, MoneyUtils.changeF2Y(item.currentPrice));
                    helper.setBackgroundRes(R.id.iv_auction, R.mipmap.ic_auction_end);
                    helper.setVisible(R.id.tv_time, false);
                    timers.add(null);
                }
                break;
            // Sold rooms show the current price with the sold icon; rooms with no bids show the
            // start price with the ended icon.
            case "AUCTION_STATE_END":
                helper.setVisible(R.id.ll_alpha, true);
                if (item.offerTimes > 0) {
                    helper.setText(R.id.tv_text, "成交价");
                    helper.setVisible(R.id.tv_count, true);
                    PriceTextUtils.setFontTypeFace(tvPrice, 6, MoneyUtils.changeF2Y(item.currentPrice));
                    helper.setBackgroundRes(R.id.iv_auction, R.mipmap.ic_auction_succ);
                } else {
                    helper.setText(R.id.tv_text, "起拍价");
                    helper.setVisible(R.id.tv_count, false);
                    PriceTextUtils.setFontTypeFace(tvPrice, 6, MoneyUtils.changeF2Y(item.startPrice));
                    helper.setBackgroundRes(R.id.iv_auction, R.mipmap.ic_auction_end);
                }
                helper.setVisible(R.id.tv_time, false);
                if (rebinding) {
                    timers.set(helper.getLayoutPosition(), null);
                } else {
                    timers.add(null);
                }
                break;
            default:
        }

        // The listener reads item.status at tap time, so it sees any stage changes the timers
        // wrote into the bean.
        helper.getView(R.id.iv_auction).setOnClickListener(v -> {
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            if (!AppPrefs.getLoginState(CommonUtils.getContext())) {
                ActivityUtils.startActivity(LoginActivity.class);
            } else {
                switch (item.status) {
                    case "AUCTION_STATE_PREPARED":
                        // A reserved upcoming room falls through to the detail screen, like
                        // bidding and ended rooms. An unreserved one goes to the click listener
                        // and returns.
                        if (!item.reserved) { //未预约
                            clickListener.onChildTypeClick(0, helper.getLayoutPosition(), 0, item);
                            return;
                        }
                    case "AUCTION_STATE_STARTING":
                    case "AUCTION_STATE_END":
                        toDetail(item);
                        break;
                }
            }
        });
    }

    /**
     * Replaces a single item at pos through the base adapter's setData and leaves the timers list
     * untouched.
     */
    public void setNewData(AuctionRoomBean item, int pos) {
        setData(pos, item);
    }

}
