/*
 * Binds search-result products in a BaseQuickAdapter, one item_free_shipping row each. Each row
 * shows the image, name, struck-through market price, a price line and labels joined by a dot.
 * With no positive coupon, the price line shows the minimum price. Otherwise it shows the minimum
 * price minus the coupon, never below zero.
 */
package com.drarotro.mall.ui.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.shoppingcart.KeyWordSearchBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.PriceTextUtils;
import com.drarotro.mall.bussness.utils.utils.StringUtils;

import java.util.List;

public class ZeroBuyGoodsAdapter extends BaseQuickAdapter<KeyWordSearchBean.FixedPriceSpus, BaseViewHolder> {

    /**
     * Coupon amount, in the same units as minPrice; 0 or less means no coupon. setZeroCouponAmount
     * only stores it, so rows already bound change only when they are converted again.
     */
    private long couponAmount = 0;

    public ZeroBuyGoodsAdapter(List<KeyWordSearchBean.FixedPriceSpus> data) {
        super(R.layout.item_free_shipping, data);
    }

    public void setZeroCouponAmount(long couponAmount) {
        this.couponAmount = couponAmount;
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyWordSearchBean.FixedPriceSpus item) {
        ImageView iv_item = helper.getView(R.id.iv_item_price);
        ImageDisplayUtils.display(CommonUtils.getContext(), iv_item, item.spuLogoUrl);

        helper.setText(R.id.tv_name, item.spuName);
        TextView tvMarketVallue = helper.getView(R.id.tv_market_value);


        CommonUtils.setTextViewCenterLine(tvMarketVallue, "¥" + MoneyUtils.changeF2Y(item.marketPrice));

        TextView tvSupplierPrice = (TextView)helper.itemView.findViewById(R.id.tv_price);
        if(couponAmount <= 0){
            tvSupplierPrice.setText(PriceTextUtils.getHandlePriceText(ResourceProvider.getString(R.string.price_num,MoneyUtils.format2decimal(0.01 * item.minPrice)),12,0,1));
        }else{
            // With minPrice 1500 and a coupon of 500 the difference is 1000, passed as 10.0. With
            // a coupon of 2000 the difference is −500, so the row shows 0.
            long payMoney = item.minPrice - couponAmount;
            if(payMoney < 0){
                tvSupplierPrice.setText(PriceTextUtils.getHandlePriceText(ResourceProvider.getString(R.string.coupon_price_num, String.valueOf(0)), 12, 0, 4));
            }else{
                tvSupplierPrice.setText(PriceTextUtils.getHandlePriceText(ResourceProvider.getString(R.string.coupon_price_num, MoneyUtils.format2decimal(0.01 * payMoney)), 12, 0, 4));
            }
        }

        //添加删除线
        TextView textMarketValue = (TextView)helper.itemView.findViewById(R.id.tv_market_value);
        textMarketValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        StringBuilder stringBuilder = new StringBuilder();
        // Each label is followed by a dot, so labels A and B build A•B• before
        // StringUtils.cutEndWith processes the builder.
        for (String s : item.labels) {
            stringBuilder.append(s);
            stringBuilder.append("•");
        }
        String str = StringUtils.cutEndWith(stringBuilder);
        helper.setText(R.id.tv_goods_desc, str);

    }

}
