/*
 * Binds the list of followed goods, showing name, price, picture and a follow toggle label. Taps
 * on the label are passed to the ChoiceListener with the row position, while taps elsewhere on the
 * row open the product detail screen.
 */
package com.drarotro.mall.ui.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.NewCommodityDetailsActivity;
import com.drarotro.mall.bussness.bean.usercart.FollowGoods;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.listener.ChoiceListener;
import com.drarotro.mall.bussness.utils.utils.RoundImageView;

import java.util.List;

public class FollowGoodsAdapter extends BaseQuickAdapter<FollowGoods, BaseViewHolder> {

    private ChoiceListener listener;
    public FollowGoodsAdapter(List<FollowGoods> data) {
        super(R.layout.item_followgoods, data);
    }
    /**
     * Must be set before any label can be tapped, since the click handler calls it without a null
     * check.
     */
    public void setListener(ChoiceListener listener){
        this.listener=listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowGoods item) {
        helper.setText(R.id.tv_describe,item.name);
        TextView textView=helper.convertView.findViewById(R.id.tv_price);
        CommonUtils.setTextMoney(MoneyUtils.changeF2Y(item.salePrice), textView);
        RoundImageView imageView=helper.convertView.findViewById(R.id.iv_followgoods);
            ImageDisplayUtils.display(CommonUtils.getContext(), imageView, item.imageUrl);
        // When unfollow is true the label offers to cancel the collection; when false it offers to
        // collect.
        if (item.unfollow){
            helper.setText(R.id.tv_unflow,"取消收藏");
        }else {
            helper.setText(R.id.tv_unflow,"收藏");
        }
        // The layout position is read at click time, so it reflects moves made after the row was
        // bound; the row click needs mContext to be an Activity.
        helper.convertView.findViewById(R.id.tv_unflow).setOnClickListener(v -> listener.onClick(helper.getLayoutPosition()));
        helper.convertView.setOnClickListener(v -> NewCommodityDetailsActivity.startActivity((Activity) mContext, item.spuId,null));
    }
}
