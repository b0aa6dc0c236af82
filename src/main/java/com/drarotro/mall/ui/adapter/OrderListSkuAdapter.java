/*
 * Renders the SKUs of one order and, for an unpaid order, shows a countdown to its cancel deadline
 * on each SKU row. cancelEndTime counts as the milliseconds left when the adapter was created, and
 * the time passed since createTime is taken off it. Each started countdown is kept in timers and
 * tagged onto its text view, and closeTimer cancels all of them. A row tap reports the outer
 * order's position, not the SKU's.
 */
package com.drarotro.mall.ui.adapter;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.home.CountDownTime;
import com.drarotro.mall.bussness.bean.usercart.OrderListBean;
import com.drarotro.mall.bussness.utils.AuctionCountDownTimer;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.listener.ChoiceListener;
import com.drarotro.mall.bussness.utils.utils.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderListSkuAdapter extends BaseQuickAdapter<OrderListBean.OrderSkuBean, BaseViewHolder> {
    /**
     * Entries may be null; those are added for rows that have no countdown, and closeTimer skips
     * them.
     */
    private List<AuctionCountDownTimer> timers;
    private int position;

    private long paymentMoney;

    private String orderStatus;//订单状态
    private long cancelEndTime;
    /**
     * elapsedRealtime is monotonic, so changes to the wall clock do not shift the countdown. It is
     * taken when the adapter is built, which happens on each bind of the outer row.
     */
    private final long createTime = SystemClock.elapsedRealtime();
    private String boughtType;

    /**
     * Cancels the timers and then empties the list, so a second call finds nothing to cancel.
     */
    public void closeTimer() {
        int size = timers.size();
        for (int i = 0; i < size; i++) {
            AuctionCountDownTimer auctionCountDownTimer = timers.get(i);
            if (auctionCountDownTimer != null) {
                auctionCountDownTimer.cancel();
            }
        }
        timers.clear();
    }

    public OrderListSkuAdapter(List<OrderListBean.OrderSkuBean> data,
                               int position, ChoiceListener listener,
                               long paymentMoney, String orderStatus,
                               long cancelEndTime, String boughtType, ChoiceListener cancelListener) {
        super(R.layout.item_orderlist_sku, data);
        this.position = position;
        this.listener = listener;
        timers = new ArrayList<>();
        this.paymentMoney = paymentMoney;
        this.orderStatus = orderStatus;
        this.cancelEndTime = cancelEndTime;
        this.boughtType = boughtType;
        this.cancelListener = cancelListener;
    }

    private ChoiceListener listener;
    private ChoiceListener cancelListener;

    @Override
    protected void convert(BaseViewHolder helper, final OrderListBean.OrderSkuBean bean) {
        helper.setText(R.id.tv_name, bean.name)
                .setText(R.id.tv_count, "x" + bean.quality)
                .setText(R.id.tv_spec, TextUtils.isEmpty(bean.specs) ? "" : bean.specs);

        TextView tv_price = helper.convertView.findViewById(R.id.tv_price);
        // bean.price is in cents, and multiplying by 0.01F gives yuan; for example, 1999 becomes
        // 19.99 before formatting.
        String format = "¥" + MoneyUtils.format2Float(bean.price * 0.01F);
        CommonUtils.setTextMoney(format, tv_price);

        RoundImageView iv_pic = helper.convertView.findViewById(R.id.iv_pic);
        ImageDisplayUtils.display(CommonUtils.getContext(), iv_pic, bean.imageUrls);

        TextView tv_total = helper.convertView.findViewById(R.id.tv_total);
        TextView tv_shipping = helper.convertView.findViewById(R.id.tv_shipping);
        // Each SKU row shows the whole order's payment total and a fixed zero shipping fee.
        CommonUtils.setTextMoney("¥" + MoneyUtils.changeF2Y(paymentMoney), tv_total);
        CommonUtils.setTextMoney("¥0", tv_shipping);

        LinearLayout ll_time = helper.convertView.findViewById(R.id.ll_time);
        final TextView tv_time = helper.convertView.findViewById(R.id.tv_time);
        View view = helper.convertView.findViewById(R.id.view);
        // Whatever cancelTagged returns for this recycled view's R.id.tv_time tag is removed from
        // timers before a new timer may be added.
        timers.remove(AuctionCountDownTimer.cancelTagged(tv_time, R.id.tv_time));
        ll_time.setVisibility(View.INVISIBLE);
        view.setVisibility(View.GONE);
        if ("UNPAY".equals(orderStatus) ) {
            LogUtils.e("current", "" + System.currentTimeMillis());
            // Example: with cancelEndTime at 90000 and a bind 30000 ms after creation, (90000 -
            // 30000) / 1000 = 60, so the countdown runs one minute. Integer division truncates, so
            // less than a second left gives 0 and no timer starts.
            long cancelSecondTime = (cancelEndTime - (SystemClock.elapsedRealtime() - createTime)) / 1000;
            if (cancelSecondTime > 0) {
                ll_time.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);


                AuctionCountDownTimer auctionCountDownTimer = new AuctionCountDownTimer(cancelSecondTime * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        // Ticks are ignored once getCancel reports true, so a cancelled timer does
                        // not overwrite the text.
                        if (getCancel()) {
                            return;
                        }
                        // l / 1000 turns the remaining milliseconds into seconds before they are
                        // split into the HH:MM:SS text.
                        CountDownTime countDownTime = MoneyUtils.getTimeLongByDomain(l / 1000);
                        String hour = CommonUtils.addZeroToTime(countDownTime.hour);
                        String min = CommonUtils.addZeroToTime(countDownTime.minute);
                        String sec = CommonUtils.addZeroToTime(countDownTime.second);
                        String time = hour + ":" + min + ":" + sec;
                        tv_time.setText(time);
                    }

                    @Override
                    public void onFinish() {
                        if (getCancel()) {
                            return;
                        }
                        tv_time.setText("00:00:00");
                    }
                };
                timers.add(auctionCountDownTimer);
                // Stored under the same key that cancelTagged is given above, so the next bind of
                // this view can find this timer.
                tv_time.setTag(R.id.tv_time, auctionCountDownTimer);
                auctionCountDownTimer.start();
            } else {
                tv_time.setText("00:00:00");
                ll_time.setVisibility(View.INVISIBLE);
                view.setVisibility(View.GONE);
                // A null placeholder is added for a row whose deadline has already passed.
                timers.add(null);
            }
        } else {
            ll_time.setVisibility(View.INVISIBLE);
            view.setVisibility(View.GONE);
            timers.add(null);
        }
        // Uses the outer order's position, so every SKU in the order reports the same index.
        helper.convertView.setOnClickListener(v -> listener.onClick(position));

    }
}
