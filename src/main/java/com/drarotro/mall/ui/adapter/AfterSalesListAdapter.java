/*
 * Renders after-sales rows: the shop name, the first SKU's image, name and quantity, and the
 * refund amount. Below that come a status-specific title, a content line and up to three buttons.
 * updateStatusView picks the layout from orderStatusEnum and, for statuses with a deadline, starts
 * a countdown that writes the remaining time into tv_content_middle. Each timer is kept in
 * countDownTimers and tagged on its row view, so rebinding a recycled row releases the old one and
 * closeTimer can cancel the rest.
 */
package com.drarotro.mall.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.home.CountDownTime;
import com.drarotro.mall.bussness.bean.usercart.OrderListBean;
import com.drarotro.mall.bussness.utils.AuctionCountDownTimer;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

public class AfterSalesListAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

    /**
     * Holds the timers started by startCountDown that have not been released; closeTimer cancels
     * and clears them.
     */
    private List<AuctionCountDownTimer> countDownTimers = new ArrayList<>();

    public AfterSalesListAdapter(List<OrderListBean> data) {
        super(R.layout.item_after_sale, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, OrderListBean item) {
        ImageView iv_pic = (ImageView) helper.convertView.findViewById(R.id.iv_pic);
        // Every item needs at least one entry in listSku, since the first one supplies the image,
        // name and quantity.
        ImageDisplayUtils.displayPartCorner(item.listSku.get(0).imageUrls, iv_pic, 10);
        helper.setText(R.id.tv_shop, item.name)
                .setText(R.id.tv_name, item.listSku.get(0).name)
                .setText(R.id.tv_spec, item.specs)
                .setText(R.id.tv_amount, "x" + item.listSku.get(0).quality)
                .setText(R.id.tv_refund_price, "退款¥" + MoneyUtils.format2decimal(item.paymentMoney * 0.01));
        updateStatusView(helper, item);
        // Registering the three button ids sends taps on them to the adapter's item child click
        // listener, where the caller tells them apart by view id.
        helper.addOnClickListener(R.id.tv_left);
        helper.addOnClickListener(R.id.tv_middle);
        helper.addOnClickListener(R.id.tv_right);
    }

    private void updateStatusView(BaseViewHolder helper, OrderListBean item) {
        // Rows are recycled, so the timer that an earlier bind tagged on this row under
        // tv_content_middle is passed to cancelTagged first, and whatever it returns is removed
        // from the list. Without this, an old timer could keep writing another item's time into
        // this row.
        countDownTimers.remove(AuctionCountDownTimer.cancelTagged(helper.convertView, R.id.tv_content_middle));
        // Switching on a String requires orderStatusEnum to be non-null. Each case sets visibility
        // for the views it uses, because a recycled row keeps the previous item's state.
        switch (item.orderStatusEnum) {
            case "REFUND_APPLY_SUCCESS"://退款申请成功
                helper.setVisible(R.id.ll_type_content, true)
                        .setVisible(R.id.ll_bottom_button, true)
                        .setVisible(R.id.tv_left, false)
                        .setVisible(R.id.tv_middle, true)
                        .setVisible(R.id.tv_right, true)
                        .setVisible(R.id.tv_content_left, true)
                        .setVisible(R.id.tv_content_middle, true)
                        .setVisible(R.id.tv_content_right, true);
                helper.setText(R.id.tv_content_left, "等待")
                        .setText(R.id.tv_content_right, "后自动同意");
                helper.setText(R.id.tv_status, "卖家已同意");
                helper.setText(R.id.tv_middle, "发货");
                // Before shipping, both buttons are hidden and only the countdown remains.
                // Otherwise the middle button reads 发货 and the right one 取消退货.
                if ("NOT_SHIPPED".equals(item.originExpressStatus)) {
                    helper.setVisible(R.id.tv_middle, false);
                    helper.setVisible(R.id.tv_right, false);
                } else {
                    helper.setVisible(R.id.tv_middle, true);
                    helper.setText(R.id.tv_right, "取消退货");
                }
                // This case counts down to refundExpressEndTime, while REFUND_EXPRESS uses
                // refundSuccessEndTime and REFUND_APPLY uses refundApplySuccessEndTime.
                startCountDown(helper, item.refundExpressEndTime);
                break;
            case "REFUND_EXPRESS"://退货中
                // tv_middle is set visible and then hidden in the same chain; the later call wins,
                // so only the right button, 查看物流, shows.
                helper.setVisible(R.id.ll_type_content, true)
                        .setVisible(R.id.ll_bottom_button, true)
                        .setVisible(R.id.tv_left, false)
                        .setVisible(R.id.tv_middle, true)
                        .setVisible(R.id.tv_right, true)
                        .setVisible(R.id.tv_middle, false)
                        .setVisible(R.id.tv_content_left, true)
                        .setVisible(R.id.tv_content_middle, true)
                        .setVisible(R.id.tv_content_right, true);
                helper.setText(R.id.tv_content_left, "等待")
                        .setText(R.id.tv_content_right, "自动收货");
                helper.setText(R.id.tv_status, "退货中");
                helper.setText(R.id.tv_right, "查看物流");
                startCountDown(helper, item.refundSuccessEndTime);
                break;
            case "ARBITRATE_SUCCESS"://仲裁成功
                // tv_middle is left out of this chain, because the branch below decides its
                // visibility.
                helper.setVisible(R.id.ll_type_content, true)
                        .setVisible(R.id.ll_bottom_button, true)
                        .setVisible(R.id.tv_left, false)
                        .setVisible(R.id.tv_right, true)
                        .setVisible(R.id.tv_content_left, true)
                        .setVisible(R.id.tv_content_middle, true)
                        .setVisible(R.id.tv_content_right, true);
                helper.setText(R.id.tv_content_left, "需在")
                        .setText(R.id.tv_content_right, "内发货");
                helper.setText(R.id.tv_status, "仲裁成功");
                helper.setText(R.id.tv_middle, "发货");
                // Before shipping, the middle button is hidden and the right one reads 取消退款. After
                // shipping, 发货 shows alongside 取消退货.
                if ("NOT_SHIPPED".equals(item.originExpressStatus)) {
                    helper.setVisible(R.id.tv_middle, false);
                    helper.setText(R.id.tv_right, "取消退款");
                } else {
                    helper.setVisible(R.id.tv_middle, true);
                    helper.setText(R.id.tv_right, "取消退货");
                }
                startCountDown(helper, item.refundExpressEndTime);
                break;
            case "REFUND_APPLY_FAIL"://卖家拒绝
                // No countdown runs in this case and the content line is hidden; any old timer on
                // the row was already released at the top.
                helper.setVisible(R.id.ll_type_content, false)
                        .setVisible(R.id.ll_bottom_button, true)
                        .setVisible(R.id.tv_left, true)
                        .setVisible(R.id.tv_middle, true)
                        .setVisible(R.id.tv_right, true);
                helper.setText(R.id.tv_status, "卖家已拒绝");
                helper.setText(R.id.tv_middle, "修改理由");
                if ("NOT_SHIPPED".equals(item.originExpressStatus)) {
                    helper.setText(R.id.tv_right, "取消退款");
                } else {
                    helper.setText(R.id.tv_right, "取消退货");
                }
                break;
            case "REFUND_SUCCESS"://退款成功
                // With the button bar hidden, its children need no update; only the left content
                // text is shown.
                helper.setVisible(R.id.ll_type_content, true)
                        .setVisible(R.id.ll_bottom_button, false)
                        .setVisible(R.id.tv_content_left, true)
                        .setVisible(R.id.tv_content_middle, false)
                        .setVisible(R.id.tv_content_right, false);
                helper.setText(R.id.tv_status, "退款成功");
                helper.setText(R.id.tv_content_left, "退款成功");
                break;
            case "ARBITRATE_APPLY"://仲裁中
                helper.setVisible(R.id.ll_type_content, true)
                        .setVisible(R.id.ll_bottom_button, true)
                        .setVisible(R.id.tv_left, false)
                        .setVisible(R.id.tv_middle, false)
                        .setVisible(R.id.tv_right, true)
                        .setVisible(R.id.tv_content_left, true)
                        .setVisible(R.id.tv_content_middle, false)
                        .setVisible(R.id.tv_content_right, false);
                helper.setText(R.id.tv_content_left, "等待云禾客服处理");
                helper.setText(R.id.tv_status, "仲裁中");
                helper.setText(R.id.tv_right, "取消仲裁");
                break;
            case "REFUND_APPLY"://退款申请中
                helper.setVisible(R.id.ll_type_content, true)
                        .setVisible(R.id.ll_bottom_button, true)
                        .setVisible(R.id.tv_left, false)
                        .setVisible(R.id.tv_middle, true)
                        .setVisible(R.id.tv_right, true)
                        .setVisible(R.id.tv_content_left, true)
                        .setVisible(R.id.tv_content_middle, true)
                        .setVisible(R.id.tv_content_right, true);
                helper.setText(R.id.tv_content_left, "等待")
                        .setText(R.id.tv_content_right, "后自动同意");
                helper.setText(R.id.tv_status, "等待卖家同意");
                helper.setText(R.id.tv_middle, "修改退款信息");
                // Here the shipping check works the other way round from the cases above. Before
                // shipping, the middle button 修改退款信息 shows next to 取消退款; after shipping, it is
                // hidden and the right button reads 取消退货.
                if ("NOT_SHIPPED".equals(item.originExpressStatus)) {
                    helper.setVisible(R.id.tv_middle, true);
                    helper.setText(R.id.tv_right, "取消退款");
                } else {
                    helper.setVisible(R.id.tv_middle, false);
                    helper.setText(R.id.tv_right, "取消退货");
                }
                startCountDown(helper, item.refundApplySuccessEndTime);
                break;
            // Any status not listed above is shown as refund closed, with no buttons and no
            // countdown.
            default:
                helper.setVisible(R.id.ll_type_content, true)
                        .setVisible(R.id.ll_bottom_button, false)
                        .setVisible(R.id.tv_content_left, true)
                        .setVisible(R.id.tv_content_middle, false)
                        .setVisible(R.id.tv_content_right, false);
                helper.setText(R.id.tv_content_left, "退款关闭");
                helper.setText(R.id.tv_status, "退款关闭");
                break;

        }
    }

    /**
     * Cancels each timer still tracked, skipping null entries, and then empties the list.
     */
    public void closeTimer() {
        int size = countDownTimers.size();
        for (int i = 0; i < size; i++) {
            AuctionCountDownTimer timer = countDownTimers.get(i);
            if (timer != null) {
                timer.cancel();
            }
        }
        countDownTimers.clear();
    }

    private void startCountDown(final BaseViewHolder helper, long time) {
        // The timer holds this view holder, so it writes into whatever item the row currently
        // shows; this is why updateStatusView releases it on rebind.
        AuctionCountDownTimer timer = new AuctionCountDownTimer(time, 1000L) {
            @Override
            public void onTick(long millUtilFinished) {
                // The remaining milliseconds are cut to whole seconds before splitting, so 3723500
                // becomes 3723. When the day count is zero, the day part is left out of the text.
                CountDownTime leftTime = MoneyUtils.getTimeDHMSByDomain(millUtilFinished / 1000);
                if (leftTime.days > 0) {
                    helper.setText(R.id.tv_content_middle, leftTime.days + "天" + CommonUtils.addZeroToTime(leftTime.hours) + "时" + CommonUtils.addZeroToTime(leftTime.minutes) + "分" + CommonUtils.addZeroToTime(leftTime.seconds) + "秒");
                } else {
                    helper.setText(R.id.tv_content_middle, CommonUtils.addZeroToTime(leftTime.hours) + "时" + CommonUtils.addZeroToTime(leftTime.minutes) + "分" + CommonUtils.addZeroToTime(leftTime.seconds) + "秒");
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the whole content line, including its left and right
                // text, is hidden.
                helper.setVisible(R.id.ll_type_content, false);
            }
        };
        // The timer is both listed, for closeTimer, and tagged on the row view, so the next bind
        // of this row can find it.
        timer.start();
        countDownTimers.add(timer);
        helper.convertView.setTag(R.id.tv_content_middle, timer);
    }
}
