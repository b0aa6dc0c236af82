/*
 * Binds merchant search results to the price_shop_item layout through BaseQuickAdapter. Each row
 * shows the merchant name and logo plus up to three product tiles, each with a current price and a
 * struck-through market price. Tapping the logo or the enter view opens ShopDetailsActivity with
 * the merchant id under "extra_id". Tapping a product image opens NewCommodityDetailsActivity for
 * that product's spuId. All three tiles are hidden first and then revealed by a fall-through
 * switch, so a recycled row never keeps tiles from the merchant it showed before.
 */
package com.drarotro.mall.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.NewCommodityDetailsActivity;
import com.drarotro.mall.activity.ShopDetailsActivity;
import com.drarotro.mall.bussness.bean.shoppingcart.KeyWordSearchBean;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.FormatUtils;
import com.drarotro.mall.bussness.utils.ImageLoader;
import com.drarotro.mall.bussness.utils.utils.RoundImageView;

import java.util.List;

public class PriceShopRecycleAdapter extends BaseQuickAdapter<KeyWordSearchBean.Merchants, BaseViewHolder> {

    /**
     * BaseQuickAdapter inflates price_shop_item for each row and calls convert with that row's
     * merchant.
     */
    public PriceShopRecycleAdapter(List<KeyWordSearchBean.Merchants> datas) {
        super(R.layout.price_shop_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyWordSearchBean.Merchants item) {
        helper.setText(R.id.tv_shop, item.merchant);
        RoundImageView ivShop = helper.convertView.findViewById(R.id.iv_shop);
        ImageLoader.display(CommonUtils.getContext(), ivShop, item.merchantLogoUrl);
        RoundImageView ivCommodityFist = helper.convertView.findViewById(R.id.iv_commodity1);
        RoundImageView ivCommoditySecond = helper.convertView.findViewById(R.id.iv_commodity2);
        RoundImageView ivCommodityThird = helper.convertView.findViewById(R.id.iv_commodity3);
        LinearLayout llCommodityFist = helper.convertView.findViewById(R.id.ll_comm1);
        LinearLayout llCommoditySecond = helper.convertView.findViewById(R.id.ll_comm2);
        LinearLayout llCommodityThird = helper.convertView.findViewById(R.id.ll_comm3);
        // Reset on every bind; INVISIBLE rather than GONE, so hidden tiles keep their space in the
        // layout.
        llCommodityFist.setVisibility(View.INVISIBLE);
        llCommoditySecond.setVisibility(View.INVISIBLE);
        llCommodityThird.setVisibility(View.INVISIBLE);
        //店铺logo点击跳转到店铺详情
        ivShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(CommonUtils.getContext(), ShopDetailsActivity.class);
                intent.putExtra("extra_id", item.merchantId);
                // The intent is built from CommonUtils.getContext() and started through
                // ActivityUtils, not through the adapter's mContext.
                ActivityUtils.startActivity(intent);
            }
        });
        View tvEnter = helper.convertView.findViewById(R.id.tv_enter);
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(CommonUtils.getContext(), ShopDetailsActivity.class);
                intent.putExtra("extra_id", item.merchantId);
                ActivityUtils.startActivity(intent);
            }
        });

        // A null spuList leaves all three tiles hidden. An empty list gives min(0, 3) = 0, which
        // matches no case, with the same result.
        if (item.spuList != null) {
            // The count is capped at 3, and the cases have no break between them, so each case
            // fills its own tile and then falls into the lower ones. Example: five products give
            // 3, filling tiles three, two and one from indexes 2, 1 and 0. Two products give 2,
            // filling tiles two and one while tile three stays invisible.
            switch (Math.min(item.spuList.size(), 3)) {
                case 3:
                    llCommodityThird.setVisibility(View.VISIBLE);
                    final KeyWordSearchBean.FixedPriceSpus spu2 = item.spuList.get(2);
                    ImageLoader.display(CommonUtils.getContext(), ivCommodityThird, spu2.spuLogoUrl);
                    // Prices are formatted by FormatUtils.changeF2Y and prefixed with the yuan
                    // sign; the market price also gets a "market price" label.
                    helper.setText(R.id.tv_price3, "¥"+ FormatUtils.changeF2Y(spu2.minPrice));
                    TextView tvMarketValue3 = helper.convertView.findViewById(R.id.tv_market_value3);
                    tvMarketValue3.setText("市场价 ¥"+FormatUtils.changeF2Y((spu2.marketPrice)));
                    // Draws the market price with a line through it.
                    tvMarketValue3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    //设置点击
                    ivCommodityThird.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommonUtils.isFastDoubleClick()) {
                                return;
                            }

                            // mContext comes from BaseQuickAdapter and must be an Activity here,
                            // or the cast throws ClassCastException on tap.
                            NewCommodityDetailsActivity.startActivity((Activity) mContext,spu2.spuId, null);
                        }
                    });
                // Entered directly for exactly two products, or by falling through from case 3.
                case 2:
                    llCommoditySecond.setVisibility(View.VISIBLE);
                    final KeyWordSearchBean.FixedPriceSpus spu1 = item.spuList.get(1);
                    ImageLoader.display(CommonUtils.getContext(), ivCommoditySecond, spu1.spuLogoUrl);
                    helper.setText(R.id.tv_price2, "¥"+FormatUtils.changeF2Y((spu1.minPrice)));
                    TextView tvMarketValue2 = helper.convertView.findViewById(R.id.tv_market_value2);
                    tvMarketValue2.setText("市场价 ¥"+FormatUtils.changeF2Y((spu1.marketPrice)));
                    tvMarketValue2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    //设置点击
                    ivCommoditySecond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommonUtils.isFastDoubleClick()) {
                                return;
                            }
                            NewCommodityDetailsActivity.startActivity((Activity) mContext,spu1.spuId , null);
                        }
                    });
                // Entered for exactly one product, or by fall-through; the break below is the only
                // one and ends the switch.
                case 1:
                    llCommodityFist.setVisibility(View.VISIBLE);
                    final KeyWordSearchBean.FixedPriceSpus spu0 = item.spuList.get(0);
                    ImageLoader.display(CommonUtils.getContext(), ivCommodityFist, spu0.spuLogoUrl);
                    helper.setText(R.id.tv_price1, "¥"+FormatUtils.changeF2Y((spu0.minPrice)));
                    TextView tvMarketValue1 = helper.convertView.findViewById(R.id.tv_market_value1);
                    tvMarketValue1.setText("市场价 ¥"+FormatUtils.changeF2Y((spu0.marketPrice)));
                    tvMarketValue1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    //设置点击
                    ivCommodityFist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommonUtils.isFastDoubleClick()) {
                                return;
                            }

                            NewCommodityDetailsActivity.startActivity((Activity) mContext, spu0.spuId,null);
                        }
                    });
                    break;
            }
        }

    }
}
