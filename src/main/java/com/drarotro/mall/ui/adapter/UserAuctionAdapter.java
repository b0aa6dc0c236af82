/*
 * Binds a user's auction records, where one auctionState given at construction applies to every
 * row and selects bidding, ended or out handling. convert fills fixed texts and the red-pack row,
 * then shows bidPrice in state 1 and hammerPrice otherwise. It then sets the status text from
 * paymentStatus, lets refundStatus override it, and finally adjusts the action button and row
 * click per auctionState. sourceType only chooses the type extra passed when reopening the details
 * screen in state 1.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.CommodityDetailsActivity;
import com.drarotro.mall.activity.ConfirmOrderActivity;
import com.drarotro.mall.bussness.bean.usercart.UserActiveRecordBean;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.utils.RoundImageView;

import java.util.List;

public class UserAuctionAdapter extends BaseQuickAdapter<UserActiveRecordBean.UserAuctions, BaseViewHolder> {
    /**
     * Values 1, 2 and 3 get state-specific handling in convert; any other value only gets the
     * shared fields filled in.
     */
    private int auctionState;
    private int sourceType;

    public UserAuctionAdapter(@Nullable List<UserActiveRecordBean.UserAuctions> data, int auctionState, int sourceType) {
        super(R.layout.item_auction_record, data);
        this.auctionState = auctionState;
        this.sourceType = sourceType;
        if (sourceType != 0) {
            this.auctionState = auctionState;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, UserActiveRecordBean.UserAuctions item) {
        helper.setText(R.id.tv_room, item.sessionTime)
                .setText(R.id.tv_merchant, item.merchant)
                .setText(R.id.tv_name, item.skuName)
                .setText(R.id.tv_price_type, "成交价")
                .setText(R.id.tv_start, "起拍价¥" + MoneyUtils.changeF2Y(item.startingPrice))
                .setText(R.id.tv_limite, "限高价¥" + MoneyUtils.changeF2Y(item.highestPrice))
                .setText(R.id.tv_step, "加价幅度¥" + MoneyUtils.changeF2Y(item.stepPrice));
        // Amounts are in the same units as the other prices passed to changeF2Y; zero hides the
        // red-pack row entirely.
        if (item.totalRedPackage == 0) {
            helper.setVisible(R.id.ll_redpack, false);
        } else {
            helper.setVisible(R.id.ll_redpack, true);
            helper.setText(R.id.tv_redpack, "¥" + MoneyUtils.changeF2Y(item.totalRedPackage));
        }
        TextView tv_price = helper.itemView.findViewById(R.id.tv_price);
        // While bidding, the row shows the current bid; in other states it shows the final price.
        if (auctionState == 1) {
            CommonUtils.setTextMoney(MoneyUtils.changeF2Y(item.bidPrice), tv_price);
        } else {
            CommonUtils.setTextMoney(MoneyUtils.changeF2Y(item.hammerPrice), tv_price);
        }
        TextView tv_state = helper.itemView.findViewById(R.id.tv_paystate);
        TextView tv_price_type = helper.itemView.findViewById(R.id.tv_price_type);
        TextView tv_count = helper.itemView.findViewById(R.id.tv_count);
        TextView tv_topay = helper.itemView.findViewById(R.id.tv_topay);
        LinearLayout ll_redpack = helper.itemView.findViewById(R.id.ll_redpack);
        LinearLayout ll_bottom = helper.itemView.findViewById(R.id.ll_bottom);
        // Produces text such as "5次出价" for five bids.
        tv_count.setText(item.totalBidCount + "次出价");
        RoundImageView imageView = helper.itemView.findViewById(R.id.iv_merchant);
        ImageDisplayUtils.display(CommonUtils.getContext(), imageView, item.logoUrl);//正方形图片
        //支付流程
        if (item.paymentStatus != null) {
            // Unpaid-like statuses show the pay button; other known statuses hide it while keeping
            // its space; an unknown status leaves both views untouched.
            switch (item.paymentStatus) {
                case "INIT":
                case "UNPAY":
                case "PAYING":
                    tv_topay.setVisibility(View.VISIBLE);
                    tv_state.setText("未支付");
                    break;
                case "PAYED":
                    tv_topay.setVisibility(View.INVISIBLE);
                    tv_state.setText("已支付");
                    break;
                case "CANCEL":
                    tv_topay.setVisibility(View.INVISIBLE);
                    tv_state.setText("已取消");
                    break;
                case "DEL":
                    tv_topay.setVisibility(View.INVISIBLE);
                    tv_state.setText("已删除");
                    break;
                default:
                    break;
            }
        }
        //退款状态
        if (!TextUtils.isEmpty(item.refundStatus)) {
            // Runs after the payment mapping so a refund state replaces the payment text;
            // UN_REFUND and unknown values keep the payment text.
            switch (item.refundStatus) {
                case "UN_REFUND":
                    break;
                case "REFUND_APPLY":
                case "REFUNDING":
                    tv_state.setText("退款中");
                    break;
                case "REFUND_SUCCESS":
                    tv_state.setText("已退款");
                    break;
                case "REFUND_FAIL":
                    tv_state.setText("退款失败");
                    break;
                case "REFUND_DIRECT":
                    tv_state.setText("已返现");
                    break;
                default:
                    break;
            }
        }

        // Applied last, so it can override the button visibility and text set by the payment
        // mapping.
        switch (auctionState) {
            case 1://竞拍中
                // In state 1 the status text is removed and tv_topay is relabelled, with the red
                // background.
                tv_state.setVisibility(View.GONE);
                tv_topay.setText("去出价");
                tv_price_type.setText("当前出价");
                tv_topay.setBackgroundResource(R.drawable.bg_red_6dp);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CommonUtils.isFastDoubleClick()) {
                            return;
                        }
                        // The details screen opens only until endTime, compared in the same
                        // milliseconds as System.currentTimeMillis; after that a toast is shown
                        // instead.
                        if (System.currentTimeMillis() <= item.endTime) {
                            Intent intent = new Intent(CommonUtils.getContext(), CommodityDetailsActivity.class);
                            // sourceType 0 sends type 0, and any other sourceType sends type 6.
                            if (sourceType == 0) {
                                intent.putExtra("type", 0);
                            } else {
                                intent.putExtra("type", 6);
                            }
                            intent.putExtra("extra_id", item.skuId);
                            intent.putExtra("session_id", item.sessionId);
                            intent.putExtra("extra_room_id", item.roomId);
                            ActivityUtils.startActivity(intent);
                        } else {
                            ToastUtils.showToastShort(mContext, "活动已结束");
                        }
                    }
                });
                break;
            case 2://竞拍结束
                // Only unpaid-like statuses make the row open ConfirmOrderActivity with the sale
                // price, order id and optional red-pack amount.
                if (item.paymentStatus != null) {
                    switch (item.paymentStatus) {
                        case "INIT":
                        case "UNPAY":
                        case "PAYING":
                            tv_topay.setVisibility(View.VISIBLE);
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(CommonUtils.getContext(), ConfirmOrderActivity.class);
                                    intent.putExtra("shopName", item.merchant);
                                    intent.putExtra("commodityName", item.skuName);
                                    intent.putExtra("imgUrl", item.logoUrl);
                                    intent.putExtra("salePrice", item.bidPrice);
                                    if (item.totalRedPackage > 0) {
                                        // Sent only when positive, scaled by 0.01 before
                                        // format2decimal; e.g. 250 becomes 2.5.
                                        intent.putExtra("redPack", MoneyUtils.format2decimal(item.totalRedPackage * 0.01));
                                    }
                                    intent.putExtra("amount", 1);
                                    intent.putExtra("orderId", item.orderId);
                                    intent.putExtra("flag", 0);
                                    ActivityUtils.startActivity(intent);
                                }
                            });
                            break;
                        default:
                            // Clearing the listener stops a recycled row from keeping a click
                            // handler set for an earlier item.
                            helper.itemView.setOnClickListener(null);
                            tv_price_type.setText("成交价");
                            tv_topay.setBackgroundResource(R.drawable.bg_red_6dp);
                            break;
                    }
                } else {
                    // With no payment status the button is hidden while keeping its space, and no
                    // click listener is set here.
                    tv_price_type.setText("成交价");
                    tv_topay.setBackgroundResource(R.drawable.bg_red_6dp);
                    tv_topay.setVisibility(View.INVISIBLE);
                }
                break;

            case 3://已出局
                // In state 3 tv_topay serves as a label on a white background and the status text
                // is removed.
                tv_topay.setVisibility(View.VISIBLE);
                tv_state.setVisibility(View.GONE);
                tv_topay.setText("已出局");
                tv_topay.setBackgroundResource(R.drawable.bg_white_6dp);
                tv_topay.setTextColor(Color.parseColor("#848484"));
                break;
        }
    }
}
