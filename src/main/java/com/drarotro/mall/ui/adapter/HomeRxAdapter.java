/*
 * Binds fixed-price products to narrow cells sized so four fit across the screen. Each cell shows
 * the image, the name, a market price line and the current price, both prices converted with
 * FormatUtils.changeF2Y. Tapping any cell opens FixedSearchActivity with the whole list and the
 * latLng string given to the constructor.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.base.DraroTroApplication;
import com.drarotro.mall.bussness.bean.shoppingcart.KeyWordSearchBean;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.FormatUtils;
import com.drarotro.mall.bussness.utils.ImageLoader;
import com.drarotro.mall.ui.activitynew.commodity.FixedSearchActivity;

import java.io.Serializable;
import java.util.List;

public class HomeRxAdapter extends BaseQuickAdapter<KeyWordSearchBean.FixedPriceSpus, BaseViewHolder> {

    private int itemSize;
    private String latLng;

    public HomeRxAdapter(List<KeyWordSearchBean.FixedPriceSpus> data,String latLng) {
        super(R.layout.item_home_rx, data);
        // Cell width is the screen width minus 38dp and 18dp, split in four; at 1080px and a
        // density of 3 that is (1080 - 114 - 54) / 4 = 228px.
        itemSize = (DraroTroApplication.getInstance().getScreenWidth() - CommonUtils.dip2px(38) - CommonUtils.dip2px(18)) / 4;
        this.latLng = latLng;
    }

    @Override
    protected void convert(BaseViewHolder helper, final KeyWordSearchBean.FixedPriceSpus item) {
        LinearLayout llP = helper.convertView.findViewById(R.id.ll_p);
        ImageView ivPic = helper.convertView.findViewById(R.id.iv_pic);
        // The cast holds only while ll_p is the item's root view, whose params come from the
        // RecyclerView.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)llP.getLayoutParams();
        layoutParams.width = itemSize;
        llP.setLayoutParams(layoutParams);
        // New LinearLayout params make the image an itemSize square, replacing whatever the layout
        // set.
        ivPic.setLayoutParams(new LinearLayout.LayoutParams(itemSize,itemSize));
        ImageLoader.display(CommonUtils.getContext(), ivPic,item.spuLogoUrl);

        TextView tvName =helper.convertView.findViewById(R.id.tv_name);
        tvName.setText(item.spuName);
        TextView tvMarket =helper.convertView.findViewById(R.id.tv_market);
        CommonUtils.setTextViewCenterLine(tvMarket,"市场价"+ FormatUtils.changeF2Y(item.marketPrice));
        TextView tvPrice =helper.convertView.findViewById(R.id.tv_price);
        CommonUtils.setTextMoney(FormatUtils.changeF2Y(item.minPrice),tvPrice);
        helper.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FixedSearchActivity.class);
                intent.putExtra("extra_flag", 6);
                // The whole data list is sent, not the tapped item, together with flag 6. The cast
                // throws unless the list object is Serializable.
                intent.putExtra("extra_domain", (Serializable) mData);
                intent.putExtra("extra_latlng", latLng);
                ActivityUtils.startActivity(intent);
            }
        });
    }
}
