/*
 * Binds coupon goods in item_threefreeone: name, activity price, market price with the rmb prefix,
 * and a logo image.
 */
package com.drarotro.mall.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.CouponGoodsBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;

import java.util.List;

public class CouponGoodsAdapter extends BaseQuickAdapter<CouponGoodsBean, BaseViewHolder> {

    public CouponGoodsAdapter(List<CouponGoodsBean> data) {
        super(R.layout.item_threefreeone, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponGoodsBean item) {
        helper.setText(R.id.tv_name,item.name);
        // The two price TextViews are fetched directly because the CommonUtils helpers take the
        // TextView itself.
        TextView tv_price =  helper.convertView.findViewById(R.id.tv_price);
        TextView tv_market =  helper.convertView.findViewById(R.id.tv_market);
        CommonUtils.setTextMoney(MoneyUtils.changeF2Y(item.activityPrice), tv_price);
        // The market price uses the rmb string resource from mContext, the context
        // BaseQuickAdapter provides, followed by the converted amount.
        CommonUtils.setTextViewCenterLine(tv_market,mContext.getResources().getString(R.string.rmb) + MoneyUtils.changeF2Y(item.marketPrice));
        // The logo loads into iv_pic with default_pic_round as the default image; the other
        // arguments pass straight to displayPartCorner.
        ImageDisplayUtils.displayPartCorner(item.logoUrl,(ImageView) helper.getView(R.id.iv_pic),8,R.mipmap.default_pic_round,false);
    }
}
