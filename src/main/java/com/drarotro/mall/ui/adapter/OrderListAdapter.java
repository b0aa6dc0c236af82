/*
 * Renders each order as a row with its shop name, a status label, up to two action buttons and a
 * nested list of its SKUs. The button text and styles are chosen from the order's status string.
 * Each bind creates an OrderListSkuAdapter and gives it the order's payment amount, status, cancel
 * deadline and the shared cancelListener. The outer adapter keeps the live SKU adapters in
 * skuAdapters, so closeTimer can stop their countdowns. Button taps become numeric action codes
 * sent to the OnChildTypeClickListener, and a tap on the whole row goes to the ChoiceListener with
 * the row's layout position.
 */
package com.drarotro.mall.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.ShopDetailsActivity;
import com.drarotro.mall.bussness.bean.usercart.OrderListBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.listener.ChoiceListener;
import com.drarotro.mall.bussness.utils.listener.OnChildTypeClickListener;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {
    /**
     * Holds the SKU adapters attached to rows; when a row is rebound, the adapter it held before
     * is removed here.
     */
    private List<OrderListSkuAdapter> skuAdapters;

    /**
     * Cancels the countdowns of every tracked SKU adapter. The list itself is kept, and each SKU
     * adapter clears its own timers.
     */
    public void closeTimer() {
        int size = skuAdapters.size();
        for (int i = 0; i < size; i++) {
            skuAdapters.get(i).closeTimer();
        }
    }

    private OnChildTypeClickListener childClickListener;
    private ChoiceListener itemClickListener;
    private int listType;

    public OrderListAdapter(List<OrderListBean> data, OnChildTypeClickListener childClickListener, ChoiceListener itemClickListener, int listType) {
        super(R.layout.item_orderlist_new, data);
        skuAdapters = new ArrayList<>();
        this.childClickListener = childClickListener;
        this.itemClickListener = itemClickListener;
        this.listType = listType;
    }

    /**
     * Handed to each SKU adapter as its cancel callback. onClick(i) marks the order at index i as
     * CANCEL and redraws the whole list, so that row shows the closed label with a delete button.
     * i must be a valid index into mData.
     */
    private ChoiceListener cancelListener = new ChoiceListener() {
        @Override
        public void onClick(int i) {
            OrderListBean orderListBean = mData.get(i);
            orderListBean.orderStatusEnum = "CANCEL";
            mData.set(i, orderListBean);
            notifyDataSetChanged();
        }
    };

    @Override
    protected void convert(final BaseViewHolder holder, final OrderListBean bean) {
        holder.setText(R.id.tv_shop, bean.name);
        TextView tv_statu = holder.convertView.findViewById(R.id.tv_statu);
        RecyclerView recyclerView = holder.convertView.findViewById(R.id.recyclerView);
        TextView tv_left = holder.convertView.findViewById(R.id.tv_left);
        TextView tv_right = holder.convertView.findViewById(R.id.tv_right);
        // Rows are recycled, so both buttons start hidden, and each status case below shows only
        // the buttons it uses.
        tv_left.setVisibility(View.GONE);
        tv_right.setVisibility(View.GONE);

        LinearLayout ll_shop = holder.convertView.findViewById(R.id.ll_shop);
        LogUtils.d("店铺ID" + bean.merchantId);
        // The cast needs mContext to be an Activity.
        ll_shop.setOnClickListener(v -> ShopDetailsActivity.startActivity((Activity) mContext, bean.merchantId));

        // A switch on a String calls hashCode, so a null orderStatusEnum throws a
        // NullPointerException here. UNPAY is the only status with a red filled pay button; the
        // other cases use grey outlined buttons.
        switch (bean.orderStatusEnum) {
            case "UNPAY"://"等待买家付款"
                tv_statu.setText(R.string.wait_buyer_pay);
                tv_left.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.VISIBLE);
                tv_left.setText("取消订单");
                tv_right.setText("支付");
                tv_left.setTextColor(0xff666666);
                tv_right.setTextColor(0xffffffff);
                tv_left.setBackgroundResource(R.drawable.shape_round_99_20dp);
                tv_right.setBackgroundResource(R.drawable.shape_round_e40f0f_20dp);
                break;
            case "NOT_SHIPPED"://"等待卖家发货",
                tv_statu.setText(R.string.wait_saler_send);
                tv_left.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.VISIBLE);
                tv_left.setVisibility(View.VISIBLE);
                tv_left.setText("申请退款");
                tv_right.setText("提醒发货");
                tv_left.setTextColor(0xff666666);
                tv_right.setTextColor(0xff666666);
                tv_left.setBackgroundResource(R.drawable.shape_round_99_20dp);
                tv_right.setBackgroundResource(R.drawable.shape_round_99_20dp);
                break;
            case "SIGNED"://"等待买家收货",//签收
            case "SHIPPED"://"等待买家收货",//已发货
                tv_statu.setText(R.string.wait_buyer_receive);
                tv_left.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.VISIBLE);
                tv_left.setText("查看物流");
                tv_right.setText("确认收货");
                tv_left.setTextColor(0xff666666);
                tv_right.setTextColor(0xff666666);
                tv_left.setBackgroundResource(R.drawable.shape_round_99_20dp);
                tv_right.setBackgroundResource(R.drawable.shape_round_99_20dp);
                break;
            case "UN_COMMENT"://已完成，待评价
                tv_statu.setText("等待买家评论");
                tv_right.setVisibility(View.VISIBLE);
                // For a completed order awaiting review, the return button shows only when
                // refundFlag is set.
                if (bean.refundFlag) {
                    tv_left.setVisibility(View.VISIBLE);
                    tv_left.setText("退货");
                } else {
                    tv_left.setVisibility(View.GONE);
                }
                tv_right.setText("评价商品");
                tv_left.setTextColor(0xff666666);
                tv_right.setTextColor(0xff666666);
                tv_left.setBackgroundResource(R.drawable.shape_round_99_20dp);
                tv_right.setBackgroundResource(R.drawable.shape_round_99_20dp);
                break;
            case "SUCCEED"://"交易成功",
                tv_statu.setText(R.string.bussness_succ);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText("查看物流");
                tv_right.setTextColor(0xff666666);
                tv_right.setBackgroundResource(R.drawable.shape_round_99_20dp);
                break;
            case "CANCEL"://"交易关闭",
                tv_statu.setText(R.string.bussness_close);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText("删除");
                tv_right.setTextColor(0xff666666);
                tv_right.setBackgroundResource(R.drawable.shape_round_99_20dp);
                break;
            // default sits before the REFUND cases, but Java still matches those three by their
            // labels. So only REFUND_APPLY and statuses that no case lists get the after-sale
            // label and the view-details button.
            case "REFUND_APPLY":
            default:
                // 售后中
                tv_statu.setText("售后中");
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText("查看详情");
                tv_right.setTextColor(0xff666666);
                tv_right.setBackgroundResource(R.drawable.shape_round_99_20dp);
                break;
            // These three statuses share the closed label and delete button with CANCEL, although
            // they use a literal string rather than the string resource.
            case "REFUND":
            case "REFUND_SUCCESS":
                // 退款成功
            case "REFUND_FAIL":
                // 交易关闭
                tv_statu.setText("交易关闭");
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText("删除");
                tv_right.setTextColor(0xff666666);
                tv_right.setBackgroundResource(R.drawable.shape_round_99_20dp);
                break;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(CommonUtils.getContext()));
        // A recycled row may still hold the SKU adapter of the order it showed before. Its timers
        // are cancelled and it is dropped from skuAdapters, so the old countdown stops writing
        // into this row's views.
        RecyclerView.Adapter oldSkuAdapter = recyclerView.getAdapter();
        if (oldSkuAdapter instanceof OrderListSkuAdapter) {
            ((OrderListSkuAdapter) oldSkuAdapter).closeTimer();
            skuAdapters.remove(oldSkuAdapter);
        }
        // The layout position is captured at bind time, so taps inside the SKU list report the
        // outer row's position.
        OrderListSkuAdapter orderListSkuAdapter = new OrderListSkuAdapter(bean.listSku,
                holder.getLayoutPosition(), itemClickListener, bean.paymentMoney, bean.orderStatusEnum, bean.cancelEndTime, bean.boughtType, cancelListener);
        skuAdapters.add(orderListSkuAdapter);
        recyclerView.setAdapter(orderListSkuAdapter);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childClickListener == null) {
                    return;
                }
                // The status is first mapped to a type, and only types 0 to 4 reach the listener.
                // UN_COMMENT sends code 8 (return), UNPAY sends 1 (cancel), NOT_SHIPPED sends 6
                // (refund), and SHIPPED or SIGNED send 3 (logistics). Types 5 to 10 and an
                // unmatched status (-1) send nothing; those statuses show no left button.
                int type = -1;
                switch (bean.orderStatusEnum) {
                    case "UNPAY":
                        type = 1;
                        break;
                    case "NOT_SHIPPED":
                        type = 2;
                        break;
                    case "SHIPPED":
                        type = 3;
                        break;
                    case "SIGNED":
                        type = 4;
                        break;
                    case "SUCCEED":
                        type = 5;
                        break;
                    case "REFUND_APPLY":
                        type = 6;
                        break;
                    case "REFUND":
                        type = 7;
                        break;
                    case "UN_COMMENT":
                        //已完成，待评价
                        type = 0;
                        break;
                    case "REFUND_SUCCESS":
                        // 退款成功
                        type = 8;
                        break;

                    case "REFUND_FAIL":
                        type = 9;
                        break;
                    case "CANCEL":
                        // 交易关闭
                        type = 10;
                        break;
                }
                switch (type) {
                    case 0:
                        // 退货
                        childClickListener.onChildTypeClick(8, holder.getLayoutPosition(), -1, bean);
                        break;
                    case 1://取消订单
                        childClickListener.onChildTypeClick(1, holder.getLayoutPosition(), -1, bean);
                        break;
                    case 2:
                        // 申请退款
                        childClickListener.onChildTypeClick(6, holder.getLayoutPosition(), -1, bean);
                        break;
                    case 3:
                    case 4:
                        // 查看物流
                        childClickListener.onChildTypeClick(3, holder.getLayoutPosition(), -1, bean);
                        break;
                }
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childClickListener == null) {
                    return;
                }
                // Right-button codes: UNPAY sends 2 (pay), SHIPPED and SIGNED send 4 (confirm
                // receipt), UN_COMMENT sends 7 (review), SUCCEED sends 3 (logistics), the refund
                // and cancel statuses send 5 (delete), and REFUND_APPLY or any other status sends
                // 9 (details). NOT_SHIPPED only shows a toast, and even that is skipped when
                // childClickListener is null.
                switch (bean.orderStatusEnum) {
                    case "UNPAY"://去付款
                        childClickListener.onChildTypeClick(2, holder.getLayoutPosition(), -1, bean);
                        break;
                    case "NOT_SHIPPED":
                        // 提醒发货
                        ToastUtils.showToastShort(mContext, "已提醒商家尽快发货");
                        break;
                    case "SHIPPED":
                    case "SIGNED": //确认收货
                        childClickListener.onChildTypeClick(4, holder.getLayoutPosition(), -1, bean);
                        break;
                    case "UN_COMMENT"://已完成，待评价
                        // 评论
                        childClickListener.onChildTypeClick(7, holder.getLayoutPosition(), -1, bean);
                        break;
                    case "SUCCEED":
                        // 查看物流
                        childClickListener.onChildTypeClick(3, holder.getLayoutPosition(), -1, bean);
                        break;

                    case "REFUND":
                    case "REFUND_SUCCESS":
                    case "REFUND_FAIL":
                    case "CANCEL":
                        // 删除
                        childClickListener.onChildTypeClick(5, holder.getLayoutPosition(), -1, bean);
                        break;
                    case "REFUND_APPLY":
                    default:
                        // 售后中
                        // 查看详情
                        childClickListener.onChildTypeClick(9, holder.getLayoutPosition(), -1, bean);
                        break;
                }
            }
        });

        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored. itemClickListener is called without a null check,
                // so it must be non-null, unlike childClickListener.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                itemClickListener.onClick(holder.getLayoutPosition());
            }
        });
    }
}
