/*
 * Shows one order's details for a buyer or a seller and offers the actions allowed in its current
 * status. The order id and seller flag arrive as intent extras. Loading starts from initViews
 * through initListener and the presenter. Its success callback stores the bean and runs the
 * binders that fill the status title and countdown, receiver, commodity, prices and bottom
 * buttons. The bottom buttons carry no fixed action: updateBottomButtons writes a label per status
 * and the click handlers dispatch on that label text, so labels and handlers must change together.
 * Order actions, payment and arbitration go through the presenter, and their success callbacks
 * post an event bus message and close the screen.
 */
package com.drarotro.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingplusplus.android.Pingpp;
import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.OrderDetailsBean;
import com.drarotro.mall.bussness.bean.home.CountDownTime;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.bus.EventBusUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.AuctionCountDownTimer;
import com.drarotro.mall.bussness.utils.DialogUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.utils.RoundImageView;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.presenter.OrderManagePresenter;
import com.drarotro.mall.view.OrderDetailView;
import com.drarotro.mall.ui.activitynew.CustomServiceActivity;
import com.drarotro.mall.widget.LoadingProgress;
import com.drarotro.mall.widget.PayTypeDialog;

import java.util.TreeMap;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity<OrderManagePresenter>
        implements OrderDetailView, View.OnClickListener {
    @BindView(R.id.group_back)
    RelativeLayout groupBack;
    @BindView(R.id.iv_commodity)
    RoundImageView ivCommodity;
    @BindView(R.id.ll_cash_back)
    LinearLayout llCashBack;
    @BindView(R.id.ll_red_pack)
    LinearLayout llRedPack;
    @BindView(R.id.iv_state_logo)
    ImageView ivStateLogo;
    @BindView(R.id.iv_load_background)
    ImageView ivLoadBackground;
    @BindView(R.id.ll_reload)
    LinearLayout llReload;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.ll_time_down)
    LinearLayout llTimeDown;
    @BindView(R.id.rl_commodity)
    RelativeLayout rlCommodity;
    @BindView(R.id.group_express)
    RelativeLayout groupExpress;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.ll_bottom_view)
    LinearLayout llBottomView;
    @BindView(R.id.ll_good_things)
    LinearLayout llGoodThings;
    @BindView(R.id.ll_receiver_info)
    LinearLayout llReceiverInfo;
    @BindView(R.id.ll_commodity_info)
    LinearLayout llCommodityInfo;
    @BindView(R.id.ll_price_count)
    LinearLayout llPriceCount;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time_down)
    TextView tvTimeDown;
    @BindView(R.id.tv_shop_describe)
    TextView tvShopDescribe;
    @BindView(R.id.tv_info1)
    TextView tvInfo1;
    @BindView(R.id.tv_info2)
    TextView tvInfo2;
    @BindView(R.id.tv_info3)
    TextView tvInfo3;
    @BindView(R.id.tv_info4)
    TextView tvInfo4;
    @BindView(R.id.tv_info5)
    TextView tvInfo5;
    @BindView(R.id.tv_commodity_name)
    TextView tvCommodityName;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_commodity_price)
    TextView tvCommodityPrice;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_plus)
    TextView tvPlus;
    @BindView(R.id.tv_cash_back)
    TextView tvCashBack;
    @BindView(R.id.tv_red_pack)
    TextView tvRedPack;
    @BindView(R.id.tv_post_price)
    TextView tvPostPrice;
    @BindView(R.id.tv_payment_price)
    TextView tvPaymentPrice;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_order_create_time)
    TextView tvOrderCreateTime;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_click_left)
    TextView tvClickLeft;
    @BindView(R.id.tv_click_middle)
    TextView tvClickMiddle;
    @BindView(R.id.tv_click_right)
    TextView tvClickRight;
    @BindView(R.id.tv_time_down_text_left)
    TextView tvTimeDownTextLeft;
    @BindView(R.id.tv_time_down_text)
    TextView tvTimeDownText;

    /**
     * Timer for the status deadline shown in llTimeDown; startCountDown replaces it each time it
     * runs, and onDestroy cancels the one held here.
     */
    private AuctionCountDownTimer countDownTimer;
    /**
     * Order returned by the presenter; null until getOderDetailSuccess stores it, so the binders
     * and the click handlers that read it depend on a successful load first.
     */
    private OrderDetailsBean orderDetail;
    /**
     * True when opened from the seller side (extra_type). It switches labels in initViews, hides
     * the receiver group in bindReceiver, and skips the shipping fee and status badge in
     * bindOrderPrice.
     */
    private boolean sellerMode;
    private String orderId;
    private PayTypeDialog payTypeDialog;
    private LoadingProgress loadingProgress;
    /**
     * Payment method sent with the pay-info request; starts as WEIXIN and is overwritten whenever
     * the pay dialog reports a choice.
     */
    String payType = "WEIXIN";
    /**
     * Sends dealOrder with action code 1 for the cancel-order label. The shared params map is
     * cleared first so keys left by an earlier request are not sent along. The result arrives in
     * dealOrderSuccess.
     */
    private void cancelOrder() {
       if(AppPrefs.isNetworkConnected(this)){
           params.clear();
           params.put("orderId",orderId);
           presenter.dealOrder(params,1);
       }else{
           showToast("请连接网络");
       }
    }

    /**
     * Same request as cancelOrder but with action code 3, used by the confirm-receipt label;
     * without a network it only shows a toast.
     */
    private void confirmReceipt() {

        if(AppPrefs.isNetworkConnected(this)){
            params.clear();
            params.put("orderId",orderId);
            presenter.dealOrder(params,3);
        }else{
            showToast("请连接网络");
        }

    }

    /**
     * Action code 2 of dealOrder, reached from the delete-order label on the right button.
     */
    private void deleteOrder() {
        if(AppPrefs.isNetworkConnected(this)){
            params.clear();
            params.put("orderId",orderId);
            presenter.dealOrder(params,2);
        }else{
            showToast("请连接网络");
        }
    }

    /**
     * Dispatches on the label updateBottomButtons wrote into the middle button, so a label with no
     * case here, or a reworded string, does nothing. The remind-shipment label only shows a toast
     * and sends no request. The two refund-edit labels share one branch: when originExpressStatus
     * is NOT_SHIPPED, RefundActivity opens with its last flag false, otherwise true.
     */
    private void handleMiddleClick() {
        switch (tvClickMiddle.getText().toString()) {
            case "取消订单":
                cancelOrder();
                break;
            case "提醒发货":
                showToast("已提醒发货");
                break;
            case "查看物流":
                LogisticsInformationActivity.startActivity(this, orderId);
                break;
            case "评价":
                CommentActivity.startActivity(this, orderDetail.getId(), false);
                break;
            case "发货":
                RefundActivity.startActivity(this, orderId, true, false);
                break;
            case "修改退款信息":
            case "修改理由":
                if ("NOT_SHIPPED".equals(orderDetail.getOriginExpressStatus())) {
                    RefundActivity.startActivity(this, orderId, false, false);
                } else {
                    RefundActivity.startActivity(this, orderId, false, true);
                }
                break;
        }
    }

    /**
     *  支付订单
     */
    private void payOrder() {
        // Reads the first detail entry for price and item data. Daily-auction orders go to the
        // confirm-order screen with the buyer red package scaled by 0.01, so 250 becomes 2.5
        // before format2decimal. Bargain orders do nothing here, and every other bought type opens
        // the pay dialog with the entry's payment money.
        String boughtType = orderDetail.getBoughtType();
        OrderDetailsBean.DetailVoListBean  detailVoListBean=  orderDetail.getDetailVoList().get(0);
        if (boughtType.equals("DAILY_AUCTION")) {
        //竞拍订单走确认订单页
            startConfirmOrder(detailVoListBean.getMerchantName(),detailVoListBean.getName(),detailVoListBean.getImageUrls(),
                    detailVoListBean.getPaymentMoney(),detailVoListBean.getQuality(),detailVoListBean.getSkuId(),  MoneyUtils.format2decimal(detailVoListBean.getBuyerRedPackage() * 0.01),0);
        } else if (!boughtType.equals("BARGAIN")) {
            //普通订单支付
            showPayDialog(orderId, detailVoListBean.getPaymentMoney());
        }
    }

    /**
     * Right-button counterpart of handleMiddleClick, again keyed on the label text. The
     * cancel-refund and cancel-return labels both ask for confirmation and then call
     * cancelRebackAmount, answered by cancelRebackAmountSuccess. Cancel-arbitration confirms and
     * then sends requestArbitration(true). In each dialog the first listener, bound to the no
     * button, has an empty body.
     */
    private void handleRightClick() {
        switch (tvClickRight.getText().toString()) {
            case "取消退款":
            {
                DialogUtils.getSimpleTwoBtnDialog(this, getString(R.string.confirm_cancel_amount), getString(R.string.no),
                        getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.cancelRebackAmount(orderId);
                            }
                        });
                break;
            }
            // Refund and return both open RefundActivity with the bean's id, differing only in the
            // last flag.
            case "申请退款":
                RefundActivity.startActivity(this, orderDetail.getId(), false, false);
                break;
            case "退货":
                RefundActivity.startActivity(this, orderDetail.getId(), false, true);
                break;
            case "取消退货": {
                DialogUtils.getSimpleTwoBtnDialog(this, getString(R.string.confirm_cancel_goods), getString(R.string.no),
                        getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.cancelRebackAmount(orderId);
                            }
                        });
                break;
            }
            case "取消仲裁":
            {
                DialogUtils.getSimpleTwoBtnDialog(this, getString(R.string.confirm_cancel_arbitrate), getString(R.string.no),
                        getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestArbitration(true);
                            }
                        });
                break;
            }
            case "查看物流":
                LogisticsInformationActivity.startActivity(this, orderId);
                break;
            case "删除订单":
                deleteOrder();
                break;
            case "确认收货":
                confirmReceipt();
                break;
            case "支付":
                payOrder();
                break;
        }
    }

    /**
     * Sets labels, colors and visibility of the three bottom buttons from the order status. Each
     * case only changes what it names, so a button it does not touch keeps its layout defaults.
     * Statuses with no actions, and any unknown status via default, hide the whole bar. Emphasized
     * actions get red text on a red stroke, while paying gets white text on a solid red
     * background.
     */
    private void updateBottomButtons() {
        switch (orderDetail.getOrderStatusEnum()) {
            case "NOT_SHIPPED":
                tvClickMiddle.setText("提醒发货");
                tvClickRight.setText("申请退款");
                break;
            case "SHIPPED":
            case "SIGNED":
                tvClickMiddle.setText("查看物流");
                tvClickRight.setText("确认收货");
                tvClickRight.setTextColor(Color.parseColor("#e40f0f"));
                tvClickRight.setBackgroundResource(R.drawable.corner_text_stroke_e40f0f);
                break;
            case "REFUNDING":
            case "REFUND_SUCCESS":
            case "REFUND_FAIL":
            case "REFUND":
                llBottomView.setVisibility(View.GONE);
                break;
            case "SUCCEED":
                tvClickLeft.setVisibility(View.GONE);
                tvClickMiddle.setVisibility(View.GONE);
                tvClickRight.setText("查看物流");
                break;
            case "ARBITRATE_APPLY":
                tvClickLeft.setVisibility(View.GONE);
                tvClickMiddle.setVisibility(View.GONE);
                tvClickRight.setText("取消仲裁");
                tvClickRight.setTextColor(Color.parseColor("#e40f0f"));
                tvClickRight.setBackgroundResource(R.drawable.corner_text_stroke_e40f0f);
                break;
            case "ARBITRATE_SUCCESS":
                tvClickLeft.setVisibility(View.GONE);
                tvClickMiddle.setText("发货");
                tvClickRight.setText("取消退货");
                tvClickRight.setTextColor(Color.parseColor("#e40f0f"));
                tvClickRight.setBackgroundResource(R.drawable.corner_text_stroke_e40f0f);
                break;
            // Here originExpressStatus picks the wording: NOT_SHIPPED means a refund before
            // shipment, anything else a return of goods. The right-button label chosen here
            // decides which branch handleRightClick takes.
            case "REFUND_APPLY":
                tvClickLeft.setVisibility(View.GONE);
                if ("NOT_SHIPPED".equals(orderDetail.getOriginExpressStatus())) {
                    tvClickMiddle.setText("修改退款信息");
                    tvClickRight.setText("取消退款");
                } else {
                    tvClickMiddle.setVisibility(View.GONE);
                    tvClickRight.setText("取消退货");
                }
                tvClickRight.setTextColor(Color.parseColor("#e40f0f"));
                tvClickRight.setBackgroundResource(R.drawable.corner_text_stroke_e40f0f);
                break;
            // Only this status gives the left button the apply-arbitration label; onClick checks
            // for that exact text and otherwise opens customer service.
            case "REFUND_APPLY_FAIL":
                tvClickLeft.setText("申请仲裁");
                tvClickMiddle.setText("修改理由");
                if ("NOT_SHIPPED".equals(orderDetail.getOriginExpressStatus())) {
                    tvClickRight.setText("取消退款");
                } else {
                    tvClickRight.setText("取消退货");
                }
                tvClickRight.setTextColor(Color.parseColor("#e40f0f"));
                tvClickRight.setBackgroundResource(R.drawable.corner_text_stroke_e40f0f);
                break;
            case "REFUND_APPLY_SUCCESS":
                if ("NOT_SHIPPED".equals(orderDetail.getOriginExpressStatus())) {
                    llBottomView.setVisibility(View.GONE);
                } else {
                    tvClickLeft.setVisibility(View.GONE);
                    tvClickMiddle.setText("发货");
                    tvClickRight.setText("取消退货");
                    tvClickRight.setTextColor(Color.parseColor("#e40f0f"));
                    tvClickRight.setBackgroundResource(R.drawable.corner_text_stroke_e40f0f);
                }
                break;
            case "REFUND_EXPRESS":
                tvClickLeft.setVisibility(View.GONE);
                tvClickMiddle.setVisibility(View.GONE);
                tvClickRight.setText("查看物流");
                tvClickRight.setTextColor(Color.parseColor("#e40f0f"));
                tvClickRight.setBackgroundResource(R.drawable.corner_text_stroke_e40f0f);
                break;
            case "UNPAY":
                tvClickMiddle.setText("取消订单");
                tvClickRight.setText("支付");
                tvClickRight.setTextColor(Color.parseColor("#ffffff"));
                tvClickRight.setBackgroundResource(R.drawable.corner_text_solid_e40f0f);
                break;
            // Return is offered only when the first entry's refundFlag is set; otherwise the right
            // button is hidden.
            case "UN_COMMENT":
                tvClickMiddle.setText("评价");
                tvClickMiddle.setTextColor(Color.parseColor("#e40f0f"));
                tvClickMiddle.setBackgroundResource(R.drawable.corner_text_stroke_e40f0f);
                if(orderDetail.getDetailVoList().get(0).isRefundFlag()){
                    tvClickRight.setText("退货");
                }else{
                    tvClickRight.setVisibility(View.GONE);
                }
                break;
            case "CANCEL":
                llBottomView.setVisibility(View.GONE);
                break;
            default:
                llBottomView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Amounts arrive as whole numbers and are scaled by 0.01 before formatting, so paymentMoney
     * 12345 is shown as ¥ followed by the formatted 123.45. Seller mode fills the same price, id,
     * time and remark views, which initViews relabeled as refund amount, refund number, apply time
     * and apply reason, but skips the fee and the status badge. An empty remark shows the
     * placeholder 无.
     */
    private void bindOrderPrice() {
        OrderDetailsBean.DetailVoListBean detailVoListBean = orderDetail.getDetailVoList().get(0);
        if (sellerMode) {
            tvPaymentPrice.setText("¥" + MoneyUtils.format2decimal(detailVoListBean.getPaymentMoney() * 0.01));
            tvOrderCode.setText(orderDetail.getId());
            tvOrderCreateTime.setText(AppPrefs.getDate(String.valueOf(detailVoListBean.getCreateTime())));
            if (TextUtils.isEmpty(detailVoListBean.getRemark())) {
                tvRemarks.setText("无");
            } else {
                tvRemarks.setText(detailVoListBean.getRemark());
            }
        } else {
            tvPostPrice.setText("¥" + MoneyUtils.format2decimal(detailVoListBean.getExpressFee() * 0.01));
            tvPaymentPrice.setText("¥" + MoneyUtils.format2decimal(detailVoListBean.getPaymentMoney() * 0.01));
            tvOrderCode.setText(orderDetail.getId());
            tvOrderCreateTime.setText(AppPrefs.getDate(String.valueOf(detailVoListBean.getCreateTime())));
            if (TextUtils.isEmpty(detailVoListBean.getRemark())) {
                tvRemarks.setText("无");
            } else {
                tvRemarks.setText(detailVoListBean.getRemark());
            }
            // The badge image is set only for SUCCEED and UN_COMMENT; other statuses leave it as
            // laid out.
            switch (orderDetail.getOrderStatusEnum()) {
                case "SUCCEED":
                    ivStateLogo.setVisibility(View.VISIBLE);
                    ivStateLogo.setImageResource(R.mipmap.order_success);
                    break;
                case "UN_COMMENT":
                    ivStateLogo.setVisibility(View.VISIBLE);
                    ivStateLogo.setImageResource(R.mipmap.order_signed);
                    break;
            }
        }

    }

    /**
     * Fills the commodity card from the first detail entry. Daily-auction items show the paid
     * amount in place of the unit price. Name and spec keep their layout text when empty.
     */
    private void bindCommodity() {
        OrderDetailsBean.DetailVoListBean detailVoListBean = orderDetail.getDetailVoList().get(0);
        ImageDisplayUtils.display(context, ivCommodity, detailVoListBean.getImageUrls());
        if (!TextUtils.isEmpty(detailVoListBean.getName())) {
            tvCommodityName.setText(detailVoListBean.getName());
        }
        if (!TextUtils.isEmpty(detailVoListBean.getSpecs())) {
            tvSpec.setText(detailVoListBean.getSpecs());
        }
        if("DAILY_AUCTION".equals(detailVoListBean.getBoughtType())){
            tvCommodityPrice.setText("¥" + MoneyUtils.format2decimal(detailVoListBean.getPaymentMoney() * 0.01));
        }else{
            tvCommodityPrice.setText("¥" + MoneyUtils.format2decimal(detailVoListBean.getPrice() * 0.01));
        }

        tvCount.setText("x" + detailVoListBean.getQuality());
        long cashBack = orderDetail.getDetailVoList().get(0).getBuyerCashBack();
        long redPack = orderDetail.getDetailVoList().get(0).getRedPackage();
        // The extras row appears only when cash back or red package is positive, and a zero one is
        // hidden along with the plus sign. For cashBack 500 and redPack 0, the red package view
        // and plus are hidden and cash back shows 5.00 formatted. When both are zero, nothing here
        // changes the row's visibility.
        if (cashBack > 0 || redPack > 0) {
            llGoodThings.setVisibility(View.VISIBLE);
            if (cashBack == 0) {
                llCashBack.setVisibility(View.GONE);
                tvPlus.setVisibility(View.GONE);
            }
            if (redPack == 0) {
                llRedPack.setVisibility(View.GONE);
                tvPlus.setVisibility(View.GONE);
            }
            tvCashBack.setText(MoneyUtils.format2decimal(cashBack * 0.01));
            tvRedPack.setText(MoneyUtils.format2decimal(redPack * 0.01));
        }
        tvShopName.setText(orderDetail.getName());
    }

    /**
     * Shows receiver name, masked phone and address only for buyers with logistics data; seller
     * mode or a null logistics object hides the whole express group.
     */
    private void bindReceiver() {
        OrderDetailsBean.LogisticsVoBean logisticsVoBean = orderDetail.getLogisticsVo();
        if (logisticsVoBean != null && !sellerMode) {
            tvName.setText(logisticsVoBean.getReceiveUser());
            tvPhone.setText(CommonUtils.getUnClearPhone(logisticsVoBean.getReceivePhone()));
            tvAddress.setText(logisticsVoBean.getReceiveAddress());
        } else {
            groupExpress.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the status title. For statuses with a deadline it also sets the text around the
     * countdown and starts it from the matching end-time field of the first detail entry; statuses
     * without one hide llTimeDown. The refund-success branch instead puts the order's payment
     * amount in the left text and starts no timer. Unknown statuses fall to the default title with
     * the countdown hidden.
     */
    private void bindStatusTitle() {
        switch (orderDetail.getOrderStatusEnum()) {
            case "NOT_SHIPPED":
                tvTitle.setText("等待卖家发货");
                llTimeDown.setVisibility(View.GONE);
                break;
            case "SHIPPED":
            case "SIGNED":
                tvTitle.setText("等待买家收货");
                tvTimeDownText.setText("后自动取货");
                startCountDown(orderDetail.getDetailVoList().get(0).getSignEndTime());
                break;
            case "REFUNDING":
            case "REFUND_SUCCESS":
                tvTitle.setText("退款成功");
                tvTimeDownTextLeft.setText("¥" + MoneyUtils.format2decimal(orderDetail.getPaymentMoney() * 0.01));
                break;
            case "REFUND_FAIL":
                tvTitle.setText("退款关闭");
                llTimeDown.setVisibility(View.GONE);
                break;
            case "REFUND":
                tvTitle.setText("交易关闭");
                llTimeDown.setVisibility(View.GONE);
                break;
            case "SUCCEED":
                tvTitle.setText("交易成功");
                llTimeDown.setVisibility(View.GONE);
                break;
            case "REFUND_APPLY_FAIL":
                if ("NOT_SHIPPED".equals(orderDetail.getOriginExpressStatus())) {
                    tvTitle.setText("卖家拒绝退款");
                } else {
                    tvTitle.setText("卖家拒绝退货");
                }
                llTimeDown.setVisibility(View.GONE);
                break;
            case "REFUND_EXPRESS":
                tvTitle.setText("退货中，等待卖家收货");
                tvTimeDownTextLeft.setText("需在");
                tvTimeDownText.setText("内自动收货");
                startCountDown(orderDetail.getDetailVoList().get(0).getRefundSuccessEndTime());
                break;
            case "REFUND_APPLY":
                tvTitle.setText("等待卖家同意");
                tvTimeDownTextLeft.setText("等待");
                tvTimeDownText.setText("后自动同意");
                startCountDown(orderDetail.getDetailVoList().get(0).getRefundApplySuccessEndTime());
                break;
            case "UN_COMMENT":
                tvTitle.setText("等待买家评论");
                tvTimeDownText.setText("后自动好评");
                startCountDown(orderDetail.getDetailVoList().get(0).getCommentEndTime());
                break;
            case "ARBITRATE_APPLY":
                tvTitle.setText("等待客服仲裁");
                llTimeDown.setVisibility(View.GONE);
                break;
            case "ARBITRATE_SUCCESS":
                tvTitle.setText("仲裁成功，需要发货给卖家");
                tvTimeDownTextLeft.setText("需在");
                tvTimeDownText.setText("内发货");
                startCountDown(orderDetail.getDetailVoList().get(0).getRefundExpressEndTime());
                break;
            case "REFUND_APPLY_SUCCESS":
                tvTitle.setText("卖家同意退货");
                tvTimeDownTextLeft.setText("需在");
                tvTimeDownText.setText("内发货");
                startCountDown(orderDetail.getDetailVoList().get(0).getRefundExpressEndTime());
                break;
            case "UNPAY":
                tvTitle.setText("等待买家付款");
                tvTimeDownText.setText("后失效");
                startCountDown(orderDetail.getDetailVoList().get(0).getCancelEndTime());
                break;
            case "CANCEL":
                tvTitle.setText("交易失败");
                llTimeDown.setVisibility(View.GONE);
                break;
            default:
                tvTitle.setText("售后中");
                llTimeDown.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Entry point for other screens. The extra keys extra_id and extra_type must match what
     * shouldLoadData reads, and an empty id makes the screen close at once.
     */
    public static void startActivity(Activity activity, String orderId, boolean sellerMode) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("extra_id", orderId);
        intent.putExtra("extra_type", sellerMode);
        activity.startActivity(intent);
    }

    /**
     * Posts the refund event so subscribers can react, then closes; this screen's own
     * onEventMainThread also finishes on the same action.
     */
    @Override
    public void arbitrateSuccess() {
        showToast("已提交申请");
        EventBusUtils.post(new EventBusModel("DEAL_REFUND_ORDER_SUCCESS", null));
        finish();
    }

    @Override
    public void cancelRebackAmountSuccess() {
        showToast("已取消");
        EventBusUtils.post(new EventBusModel("DEAL_REFUND_ORDER_SUCCESS", null));
        finish();
    }

    /**
     * Used for cancel, delete and confirm receipt alike; the action code is ignored and the same
     * event is posted before closing.
     */
    @Override
    public void dealOrderSuccess(int type) {
        EventBusUtils.post(new EventBusModel("DEAL_ORDER_SUCCESS", null));
        finish();
    }

    /**
     * Starts the first load with buttonReload false.
     */
    @Override
    protected void initListener() {
        loadOrderInfo(false);
    }

    /**
     * Called from getOderDetailSuccess after orderDetail is stored; all five binders read that
     * bean, and a later reload runs them again on the same views.
     */
    @Override
    protected void initData() {
        bindStatusTitle();
        bindReceiver();
        bindCommodity();
        bindOrderPrice();
        updateBottomButtons();
    }

    @Override
    public void getOderDetailSuccess(OrderDetailsBean orderDetailsBean) {
        ivLoadBackground.setVisibility(View.GONE);
        llReload.setVisibility(View.GONE);
        this.orderDetail = orderDetailsBean;
        initData();
    }

    /**
     * Leaves orderDetail unchanged and shows the reload row, whose button calls
     * loadOrderInfo(true).
     */
    @Override
    public void getOrderDetailFail() {
        llReload.setVisibility(View.VISIBLE);
        llTimeDown.setVisibility(View.GONE);
        ivLoadBackground.setVisibility(View.GONE);
    }

    /**
     * The JSON from getOrderPayInfo is handed to Pingpp, whose result returns through
     * onActivityResult with REQUEST_CODE_PAYMENT.
     */
    @Override
    public void getOrderPayInfoSuccess(String json) {
        Pingpp.createPayment(this, json);
    }

    /**
     * Only an OK result of the payment request is handled. pay_result decides the toast: success
     * also posts DEAL_ORDER_SUCCESS and finishes, fail and cancel only inform, and invalid tells
     * the user the payment client is not installed. Any other value shows nothing. The error and
     * extra messages are only printed to standard output.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if (result.equals("success")) {
                    showToast("支付成功");
                    EventBusUtils.post(new EventBusModel("DEAL_ORDER_SUCCESS", null));
                    finish();
                } else if (result.equals("fail")) {
                    showToast("支付失败");
                } else if (result.equals("cancel")) {
                    showToast("取消支付");
                } else if (result.equals("invalid")) {
                    showToast("您未安装微信客户端");
                }
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
                System.out.println("支付数据" + result + "支付数据" + errorMsg + "支付数据" + extraMsg);
            }
        }
    }

    /**
     * One handler for all bound views; the middle and right buttons delegate to the label-based
     * handlers. On the shop row, seller mode opens customer service and buyers open the shop by
     * merchant id. Reload passes true to the presenter, unlike the first load. The commodity row
     * opens the item by the first entry's spuId.
     */
    @OnClick({R.id.tv_click_left, R.id.tv_click_middle, R.id.tv_click_right, R.id.tv_reload,
            R.id.ll_shop, R.id.rl_commodity, R.id.group_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shop:
                if (sellerMode) {
                    CustomServiceActivity.startActivity(context);
                } else {
                    Intent intent = new Intent(context, ShopDetailsActivity.class);
                    intent.putExtra("extra_id", orderDetail.getMerchantId());
                    startActivity(intent);
                }
                break;
            case R.id.tv_click_left:
                if ("申请仲裁".equals(tvClickLeft.getText().toString().trim())) {
                    DialogUtils.getSimpleTwoBtnDialog(this, getString(R.string.confirm_arbitrate), getString(R.string.no),
                            getString(R.string.yes), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestArbitration(false);
                                }
                            });
                } else {
                    CustomServiceActivity.startActivity(context);
                }
                break;
            case R.id.tv_click_middle:
                handleMiddleClick();
                break;
            case R.id.tv_click_right:
                handleRightClick();
                break;
            case R.id.tv_reload:
                loadOrderInfo(true);
                break;
            case R.id.rl_commodity:
                NewCommodityDetailsActivity.startActivity(this, orderDetail.getDetailVoList().get(0).getSpuId(), null);
                break;
            case R.id.group_back:
                finish();
                break;
        }
    }

    /**
     * Stops the countdown held in the field before the activity is torn down, so its ticks stop
     * writing to this screen's views.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Order and refund success events both close this screen, including ones it posted itself;
     * other actions are ignored.
     */
    @Override
    public void onEventMainThread(EventBusModel event) {
        String busAction = event.eventBusAction;
        switch (busAction) {
            case "DEAL_REFUND_ORDER_SUCCESS":
            case "DEAL_ORDER_SUCCESS":
                finish();
                break;
        }
    }

    @Override
    public void showOrHideLoading(boolean show) {
        toggleLoading(show, loadingProgress);
    }

    /**
     * Seller mode relabels the price rows for a refund view and hides the second row and the fee.
     * initListener then starts the load, so these labels are in place before any data arrives.
     */
    @Override
    protected void initViews() {
        loadingProgress = new LoadingProgress(this);
        if (sellerMode) {
            tvShopDescribe.setText("联系商家");
            tvInfo1.setText("退款金额:");
            tvInfo2.setVisibility(View.GONE);
            tvInfo3.setText("退单编号:");
            tvPostPrice.setVisibility(View.GONE);
            tvInfo4.setText("申请时间:");
            tvInfo5.setText("申请原因:");
        }
        initListener();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_order_detail);
    }

    /**
     * Reads the order id and seller flag before loading. An empty or missing id shows an error
     * toast, finishes and returns false, so no data is requested.
     */
    @Override
    protected boolean shouldLoadData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("extra_id");
        sellerMode = intent.getBooleanExtra("extra_type", false);
        if (TextUtils.isEmpty(orderId)) {
            showToast("商品信息有误，请重试");
            finish();
            return false;
        }
        return true;
    }

    /**
     * Bundles the item data for ConfirmOrderActivity together with this order's id and the first
     * entry's spuId; payOrder passes the entry's payment money as salePrice and flag 0.
     */
    private void startConfirmOrder(String shopName, String commodityName, String imgUrl, long salePrice, int amount, String skuId,  String redPack,int  flag) {
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("shopName", shopName);
        intent.putExtra("commodityName", commodityName);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("salePrice", salePrice);
        intent.putExtra("amount", amount);
        intent.putExtra("skuId", skuId);
        intent.putExtra("spuId", orderDetail.getDetailVoList().get(0).getSpuId());
        intent.putExtra("redPack", redPack);
        intent.putExtra("flag", flag);
        intent.putExtra("orderId",orderId);
        startActivity(intent);
    }

    /**
     * buttonReload tells the presenter whether the request came from the reload button (true) or
     * the first load (false). The response lands in getOderDetailSuccess or getOrderDetailFail.
     */
    private void loadOrderInfo(boolean buttonReload) {
        params.clear();
        params.put("orderId", orderId);
        presenter.getOrderInfo(params, buttonReload);
    }

    /**
     * Builds a fresh params map instead of clearing the shared one. True comes from the
     * cancel-arbitration confirmation and sends ARBITRATE_FAIL; false comes from the
     * apply-arbitration confirmation and sends ARBITRATE_APPLY. The result arrives in
     * arbitrateSuccess.
     */
    private void requestArbitration(boolean retry) {
        params = new TreeMap<>();
        if (retry) {
            params.put("arbitrateStatus", "ARBITRATE_FAIL");
        } else {
            params.put("arbitrateStatus", "ARBITRATE_APPLY");
        }
        params.put("orderId", orderId);
        presenter.arbitrate(params);
    }

    /**
     * The dialog is built once and reused on later calls, keeping the listener made on the first
     * call. Each show updates the price, scaling paymentMono by 0.01. Confirm ignores fast
     * repeated taps, checks the network, then requests pay info with the id and the last chosen
     * payType.
     */
    private void showPayDialog(final String id, final long paymentMono) {
        if (payTypeDialog == null) {
            payTypeDialog = new PayTypeDialog(context, new PayTypeDialog.OnConfirmPayClickListener() {
                @Override
                public void onChoosePayType(String type) {
                    payType = type;
                }

                @Override
                public void onConfirmListener() {
                    if (CommonUtils.isFastDoubleClick()) {
                        return;
                    }
                   if(AppPrefs.isNetworkConnected(OrderDetailActivity.this)){
                       params.clear();
                       params.put("orderId", id);
                       params.put("paymentMethod", payType);
                       presenter.getOrderPayInfo(params);
                   }else{
                       showToast("请连接网络");
                   }
                }
            });
        }
        payTypeDialog.showDialog();
        payTypeDialog.setPrice(MoneyUtils.format2decimal(paymentMono * 0.01));
    }

    /**
     * The timer gets distanceTime as its total and a 1000 ms tick. onTick divides the remaining
     * milliseconds by 1000 and passes the seconds to getTimeDHMSByDomain, whose fields build the
     * text. The day prefix appears only when days is above zero: 90061000 ms gives 90061 s, and if
     * that yields 1 day, 1 h, 1 min and 1 s, the text is 1天 plus the three addZeroToTime fields
     * joined by colons. On finish the countdown row is hidden.
     */
    private void startCountDown(long distanceTime) {
        countDownTimer = new AuctionCountDownTimer(distanceTime, 1000) {
            @Override
            public void onFinish() {
                llTimeDown.setVisibility(View.GONE);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                CountDownTime countDownTime = MoneyUtils.getTimeDHMSByDomain(millisUntilFinished / 1000);
                if (countDownTime.days > 0) {
                    tvTimeDown.setText(countDownTime.days + "天" + CommonUtils.addZeroToTime(countDownTime.hours) +
                            ":" + CommonUtils.addZeroToTime(countDownTime.minutes) + ":" + CommonUtils.addZeroToTime(countDownTime.seconds));
                } else {
                    tvTimeDown.setText(CommonUtils.addZeroToTime(countDownTime.hours) +
                            ":" + CommonUtils.addZeroToTime(countDownTime.minutes) + ":" + CommonUtils.addZeroToTime(countDownTime.seconds));
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    protected OrderManagePresenter createPresenter() {
        return new OrderManagePresenter(this, this);
    }

}
