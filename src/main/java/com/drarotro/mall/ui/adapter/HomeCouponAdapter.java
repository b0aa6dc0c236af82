/*
 * Shows a coupon's amount, its usage condition and a status label, with the go arrow visible only
 * for usable coupons.
 */
package com.drarotro.mall.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.mine.CouponBean;
import com.drarotro.mall.bussness.utils.MoneyUtils;

import java.util.List;

public class HomeCouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
    public HomeCouponAdapter(List<CouponBean> data) {
        super(R.layout.item_home_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponBean item) {
        holder.setText(R.id.tv_price, MoneyUtils.changeF2Y(item.getAmount()));
        TextView tvType = holder.itemView.findViewById(R.id.tv_type);
        TextView tvUse = holder.itemView.findViewById(R.id.tv_use);
        ImageView goImg = holder.itemView.findViewById(R.id.iv_go);
        // The type must be non-null, since a switch on a null String throws. Any type other than
        // NO_THRESHOLD shows a minimum-spend line: the condition amount is run through changeF2Y
        // and wrapped in the 满…可用 text.
        switch (item.getType()) {
            case "NO_THRESHOLD":
                tvType.setText(R.string.no_limit_coupon);
                break;
            default:
                tvType.setText("满" + MoneyUtils.changeF2Y(item.getConditionAmount()) + "可用");
        }
        // Putting the constant first keeps a null status from throwing. Any status other than
        // SUCCESS or USED, null included, shows the expired text and hides the arrow.
        if ("SUCCESS".equals(item.getStatus())) {
            tvUse.setText(R.string.go_use);
            goImg.setVisibility(View.VISIBLE);
        } else if ("USED".equals(item.getStatus())) {
            tvUse.setText(R.string.used);
            goImg.setVisibility(View.GONE);
        } else {
            tvUse.setText("已过期");
            goImg.setVisibility(View.GONE);
        }
    }
}
