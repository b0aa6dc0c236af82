/*
 * Binds each HomeHotBean to a two-column recommendation cell. It sets the fixed label and the
 * name, shows minPrice after MoneyUtils.changeF2Y, and forces the picture into a part-rounded
 * itemSize square. A tap opens NewCommodityDetailsActivity with the item's spuId.
 */
package com.drarotro.mall.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.NewCommodityDetailsActivity;
import com.drarotro.mall.base.DraroTroApplication;
import com.drarotro.mall.bussness.bean.home.HomeHotBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;

import java.util.List;

public class HomeLikeAdapter extends BaseQuickAdapter<HomeHotBean, BaseViewHolder> {

    private int itemSize;

    public HomeLikeAdapter(List<HomeHotBean> data) {
        super(R.layout.item_home_like, data);
        // Cell width is the screen width minus 13dp on both sides and a 10dp gap, split in two; at
        // 1080px and a density of 3 that is (1080 - 78 - 30) / 2 = 486px.
        itemSize = (DraroTroApplication.getInstance().getScreenWidth() - CommonUtils.dip2px(13) * 2 - CommonUtils.dip2px(10)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeHotBean item) {
        helper.setText(R.id.tv_lable,"你可能喜欢").setText(R.id.tv_name,item.spuName);
        TextView tvPrice = helper.convertView.findViewById(R.id.tv_price);
        CommonUtils.setTextMoney(MoneyUtils.changeF2Y(item.minPrice),tvPrice);
        ImageView ivPic = helper.convertView.findViewById(R.id.iv_pic);
        // The cast holds only while iv_pic sits inside a LinearLayout in item_home_like.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)ivPic.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        ivPic.setLayoutParams(layoutParams);
        ImageDisplayUtils.displayPartCorner(item.spuLogoUrl,ivPic);
        ImageView ivLabel = helper.convertView.findViewById(R.id.iv_lable);
        ivLabel.setBackgroundResource(R.mipmap.home_like);
        // mContext must be an Activity here, or the cast throws when the cell is tapped.
        helper.convertView.setOnClickListener(v -> NewCommodityDetailsActivity.startActivity((Activity) mContext,item.spuId,null));
    }
}
