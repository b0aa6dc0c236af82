/*
 * Binds snap-up products, showing the market price through CommonUtils.setTextViewCenterLine, the
 * snap-up price with a yuan sign, and the logo image. A tap opens CommodityDetailsActivity for
 * that sku and session.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.CommodityDetailsActivity;
import com.drarotro.mall.bussness.bean.shoppingcart.KeyWordSearchBean;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.FormatUtils;
import com.drarotro.mall.bussness.utils.ImageLoader;
import com.drarotro.mall.bussness.utils.utils.RoundImageView;

import java.util.List;

public class HomeSnapAdapter extends BaseQuickAdapter<KeyWordSearchBean.KeyWordGoodsBean, BaseViewHolder> {

    public HomeSnapAdapter(List<KeyWordSearchBean.KeyWordGoodsBean> data) {
        super(R.layout.item_home_snap, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final KeyWordSearchBean.KeyWordGoodsBean item) {
        TextView tvMarket = helper.convertView.findViewById(R.id.tv_market);
        // Unlike the snap-up price below, the market price gets no currency sign.
        CommonUtils.setTextViewCenterLine(tvMarket,FormatUtils.changeF2Y(item.marketPrice));
        TextView tvPrice = helper.convertView.findViewById(R.id.tv_price);
        CommonUtils.setTextMoney("¥"+FormatUtils.changeF2Y(item.snapUpPrice),tvPrice);

        RoundImageView ivPic = helper.convertView.findViewById(R.id.iv_pic);
        ImageLoader.display(CommonUtils.getContext(), ivPic, item.logoUrl);

        helper.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when CommonUtils.isFastDoubleClick reports a rapid repeat tap.
                if(CommonUtils.isFastDoubleClick()) return;
                Intent intent = new Intent(CommonUtils.getContext(), CommodityDetailsActivity.class);
                // The extras are type 1, and the skuId and sessionId of the tapped item.
                intent.putExtra("type", 1);
                intent.putExtra("extra_id", item.skuId);
                intent.putExtra("session_id", item.sessionId);
                ActivityUtils.startActivity(intent);
            }
        });
    }
}
