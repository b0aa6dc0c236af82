/*
 * Fills a goods row with its picture, name, a struck-through market price, a styled selling price
 * and a joined line of offer labels. Each FixedPriceSpus item maps to one row, and all formatting
 * goes through the money and price text helpers.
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

public class FreeShippingGoodsAdapter extends BaseQuickAdapter<KeyWordSearchBean.FixedPriceSpus, BaseViewHolder> {
    public FreeShippingGoodsAdapter(List<KeyWordSearchBean.FixedPriceSpus> data) {
        super(R.layout.item_free_shipping, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, KeyWordSearchBean.FixedPriceSpus item) {
        //商品图片
        ImageDisplayUtils.display(CommonUtils.getContext(), ((ImageView) holder.getView(R.id.iv_item_price)), item.spuLogoUrl);
        holder.setText(R.id.tv_name, item.spuName);
        // The market price is formatted with changeF2Y, while the selling price below is scaled by
        // hand with 0.01 before formatting, so the two prices follow different conversion paths.
        CommonUtils.setTextViewCenterLine(holder.getView(R.id.tv_market_value), "¥" + MoneyUtils.changeF2Y(item.marketPrice));
        // Example: minPrice 1990 becomes 19.9, which format2decimal formats and the price_num
        // string wraps; getHandlePriceText then styles that text with the arguments 12, 0 and 1.
        CharSequence spannableString = PriceTextUtils.getHandlePriceText(
                mContext.getString(R.string.price_num, MoneyUtils.format2decimal(item.minPrice * 0.01)), 12, 0, 1);
        TextView tvPrice = holder.itemView.findViewById(R.id.tv_price);
        tvPrice.setText(spannableString);

        // The setFlags call below replaces the paint's whole flag set instead of adding the
        // strike-through to the existing flags.
        TextView tvMarketValue = holder.itemView.findViewById(R.id.tv_market_value);
        // 中划线
        tvMarketValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        StringBuilder descStr = new StringBuilder();
        // Each label is followed by a ● separator, so labels A and B build A●B● before cutEndWith
        // receives the builder.
        for (String str : item.labels) {
            descStr.append(str);
            descStr.append("●");
        }
        //拼接优惠描述
        holder.setText(R.id.tv_goods_desc, StringUtils.cutEndWith(descStr));
    }
}
