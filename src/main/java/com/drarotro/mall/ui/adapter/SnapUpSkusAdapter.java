/*
 * Binds snap-up goods entries to list rows showing the name, a struck-through market price, the
 * snap-up price, a progress bar for the share of the target already sold, and an image. The
 * rushMode flag chosen at construction decides how every row's image is sized and whether the
 * session time is shown. The constructor computes one square image side from the screen width, and
 * convert reuses it for each row in rush mode. Tapping a row opens CommodityDetailsActivity with
 * the item's sku and session ids.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.CommodityDetailsActivity;
import com.drarotro.mall.bussness.bean.shoppingcart.KeyWordSearchBean;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.ScreenUtils;
import com.drarotro.mall.bussness.utils.utils.RoundImageView;

import java.util.List;

public class SnapUpSkusAdapter extends BaseQuickAdapter<KeyWordSearchBean.KeyWordGoodsBean, BaseViewHolder> {
    /**
     * Fixed for the adapter's lifetime; selects which image branch convert takes for every row.
     */
    private boolean rushMode;
    private int itemSize;
    public SnapUpSkusAdapter(int layoutResId, boolean rushMode, @Nullable List<KeyWordSearchBean.KeyWordGoodsBean> data) {
        super(layoutResId, data);
        this.rushMode = rushMode;
        // Two columns share the screen width left after two 12dp side margins and one 10dp gap;
        // e.g. with a 1080 px screen, dip2px(12) = 36 and dip2px(10) = 30, the side is (1080 - 72
        // - 30) / 2 = 489 px.
        itemSize = (ScreenUtils.getScreenW() - CommonUtils.dip2px(12) * 2 - CommonUtils.dip2px(10)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyWordSearchBean.KeyWordGoodsBean item) {
        helper.setText(R.id.tv_name, item.skuName)
                .setText(R.id.tv_market_value, "市场价¥" + MoneyUtils.changeF2Y(item.marketPrice));
        TextView tv_price = helper.itemView.findViewById(R.id.tv_price);
        CommonUtils.setTextMoney(MoneyUtils.changeF2Y(item.snapUpPrice), tv_price);
        TextView textView = helper.itemView.findViewById(R.id.tv_market_value);
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//删除线
        // Percentage of the target already sold, truncated by the int cast; e.g. 37 sold of 120
        // gives 30.83, shown as 30.
        int scale = (int) (item.snapUpCount * 100.0 / item.targetCount);
        ProgressBar progressBar = helper.itemView.findViewById(R.id.progressbar2);
        // Rows are recycled, so both branches set the percentage text; a zero percentage clears it
        // and hides the bar with INVISIBLE, which keeps its space so the row layout stays the
        // same.
        if (scale > 0) {
            helper.setText(R.id.tv_gress, scale + "%");
            progressBar.setProgress(scale);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            helper.setText(R.id.tv_gress, "");
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (rushMode) {
            ImageView imageView = helper.itemView.findViewById(R.id.iv_item_rush);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Forces a square image of the precomputed side; the cast assumes the image's parent
            // is a LinearLayout.
            layoutParams.height = layoutParams.width = itemSize;
            // Setting the params again requests a new layout, so the changed size takes effect.
            imageView.setLayoutParams(layoutParams);
            ImageDisplayUtils.displayPartCorner(item.logoUrl, imageView);//长方形圆角图片
        } else {
            // Outside rush mode the image keeps its layout size and the session time is shown
            // instead.
            helper.setText(R.id.tv_time, item.sessionTime);
            RoundImageView imageView = helper.itemView.findViewById(R.id.iv_item_rush);
            ImageDisplayUtils.display(CommonUtils.getContext(), imageView, item.logoUrl);//正方形图片
            helper.setText(R.id.tv_time, item.sessionTime);
        }

        helper.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Returns early when CommonUtils reports a rapid repeat tap, so one tap
                        // does not open the screen twice.
                        if (CommonUtils.isFastDoubleClick()) {
                            return;
                        }
                        if (CommonUtils.isFastDoubleClick()) {
                            return;
                        }
                        // The item captured from this bind supplies the sku and session ids that
                        // the details screen receives.
                        Intent intent = new Intent(CommonUtils.getContext(), CommodityDetailsActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("extra_id", item.skuId);
                        intent.putExtra("session_id", item.sessionId);
                        ActivityUtils.startActivity(intent);
                    }
                }
        );
    }
}
