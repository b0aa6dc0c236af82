/*
 * Binds fixed-price product cards for a keyword search list, shown either as a two-column grid or
 * as a list. The grid cell width is computed once in the constructor and applied to each card's
 * image as a square. Each card opens one of two product detail screens, chosen by the type passed
 * at construction.
 */
package com.drarotro.mall.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.CommodityDetailsActivity;
import com.drarotro.mall.activity.NewCommodityDetailsActivity;
import com.drarotro.mall.bussness.bean.shoppingcart.KeyWordSearchBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.ScreenUtils;

import java.util.List;

public class FixedPriceSpusAdapter extends BaseQuickAdapter<KeyWordSearchBean.FixedPriceSpus, BaseViewHolder> {

    private int itemSize;
    private boolean isGridLayout;
    private int detailType;
    public FixedPriceSpusAdapter(int layoutResId, boolean isGridLayout, List<KeyWordSearchBean.FixedPriceSpus> data, int type) {
        super(layoutResId, data);
        this.isGridLayout = isGridLayout;
        // Half of the width left after 12 dp on each side and a 10 dp gap; if dip2px gives 36 and
        // 30, a 1080-px screen gives (1080 - 72 - 30) / 2 = 489.
        this.itemSize = (ScreenUtils.getScreenW() - CommonUtils.dip2px(12) * 2 - CommonUtils.dip2px(10)) / 2;
        detailType = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, KeyWordSearchBean.FixedPriceSpus item) {
        helper.setText(R.id.tv_name, item.spuName).
                setText(R.id.tv_market_value, "市场价¥" + MoneyUtils.changeF2Y(item.marketPrice));
        TextView  textView = helper.convertView.findViewById(R.id.tv_price);
        CommonUtils.setTextMoney(MoneyUtils.changeF2Y(item.minPrice), textView);
        TextView tv_market_value = helper.convertView.findViewById(R.id.tv_market_value);
        TextPaint paint = tv_market_value.getPaint();
        // Draws the market price struck through; setFlags replaces the paint's whole flag set
        // rather than adding to it.
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (isGridLayout) {
            ImageView imageView = helper.convertView.findViewById(R.id.iv_item_price);
            // The image's parent must be a LinearLayout, or this cast throws ClassCastException;
            // width and height both become itemSize, giving a square picture.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            imageView.setLayoutParams(params);
            ImageDisplayUtils.displayPartCorner(item.spuLogoUrl, imageView);
        } else {
            ImageView imageView = helper.convertView.findViewById(R.id.iv_item_price);
            ImageDisplayUtils.display(CommonUtils.getContext(), imageView, item.spuLogoUrl);
        }
        // Set on every bind and replacing the previous listener, so a recycled card opens the item
        // bound now. Type 0 starts CommodityDetailsActivity with the type and extra_id extras; any
        // other type needs mContext to be an Activity.
        helper.convertView.setOnClickListener(v -> {
            if (detailType == 0) {
                Intent intent = new Intent(CommonUtils.getContext(), CommodityDetailsActivity.class);
                intent.putExtra("type",detailType);
                intent.putExtra("extra_id", item.spuId);
                ActivityUtils.startActivity(intent);
            } else {
                NewCommodityDetailsActivity.startActivity((Activity) mContext, item.spuId,null);
            }
        });
    }
}
