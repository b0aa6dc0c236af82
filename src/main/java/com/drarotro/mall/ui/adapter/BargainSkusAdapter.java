/*
 * Binds bargain goods into list rows, deriving a current price and a percentage progress for each
 * item from its applicant count. Every perPeople applicants cut perCutPrice off salePrice, and the
 * displayed price never goes below bottomPrice. The progress bar shows the share of the applicants
 * needed to reach bottomPrice; it is capped at 100 and hidden at 0. Taps open
 * CommodityDetailsActivity with type 2, with no login check.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.CommodityDetailsActivity;
import com.drarotro.mall.bussness.bean.shoppingcart.KeyWordSearchBean;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.ScreenUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.utils.RoundImageView;

import java.util.List;

public class BargainSkusAdapter extends BaseQuickAdapter<KeyWordSearchBean.KeyWordGoodsBean, BaseViewHolder> {
    private boolean squareImage;
    private int imageSize;

    public BargainSkusAdapter(int layoutResId, boolean squareImage, List<KeyWordSearchBean.KeyWordGoodsBean> data) {
        super(layoutResId, data);
        this.squareImage = squareImage;
        imageSize = (ScreenUtils.getScreenW() - CommonUtils.dip2px(12) * 2 - CommonUtils.dip2px(10)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, KeyWordSearchBean.KeyWordGoodsBean item) {
        baseViewHolder.setText(R.id.tv_name, item.skuName)
                .setText(R.id.tv_market_price, "市场价¥" + MoneyUtils.changeF2Y(item.marketPrice));
        TextView tvPrice = baseViewHolder.itemView.findViewById(R.id.tv_price);
        TextView textView = baseViewHolder.itemView.findViewById(R.id.tv_market_price);
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        long curPrice, bubble, bp;
        int gress = 0;
        long salePrice = item.salePrice;
        long curApply = item.applyCount;
        bp = item.perPeople;
        // Integer division gives the number of completed cut levels: 7 applicants with perPeople 2
        // give level 3.
        long level = curApply / bp;
        bubble = item.perCutPrice;
        // Continuing the example with salePrice 10000 and perCutPrice 500: 10000 - 3 * 500 = 8500.
        curPrice = salePrice - level * bubble;
        // When there is nothing to cut, progress is all or nothing: it is full as soon as anyone
        // has applied.
        if (item.bottomPrice == salePrice) {
            if (curApply > 0) {
                gress = 100;
            } else {
                gress = 0;
            }
        } else {
            // This is the number of applicants needed to reach bottomPrice, rounded up. With
            // bottomPrice 4000, (10000 - 4000) / 500 * 2 = 24, so 7 applicants give 700 / 24 = 29
            // percent after truncation.
            int max = (int) Math.ceil((salePrice - item.bottomPrice) * 1.0 / bubble * bp);
            gress = (int) (curApply * 100 / max);
            if (gress <= 100) {
                // A nonzero share that truncates to 0 is shown as 1 so the bar still appears, for
                // example with 1 applicant out of 200 needed.
                if (gress == 0 && curApply > 0) {
                    gress = 1;
                }
            } else {
                gress = 100;
            }
        }

        // A zero sale price shows bottomPrice directly, and a computed price below bottomPrice is
        // clamped to it.
        if (item.salePrice == 0) {
            CommonUtils.setTextMoney(MoneyUtils.changeF2Y(item.bottomPrice), tvPrice);
        } else if (curPrice < item.bottomPrice) {
            CommonUtils.setTextMoney(MoneyUtils.changeF2Y(item.bottomPrice), tvPrice);
        } else {
            // Landing exactly on bottomPrice counts as complete, even if truncation left gress
            // below 100.
            if (curPrice == item.bottomPrice && item.applyCount > 0) {
                gress = 100;
            }
            CommonUtils.setTextMoney(MoneyUtils.changeF2Y(curPrice), tvPrice);
        }
        ProgressBar progressBar = baseViewHolder.itemView.findViewById(R.id.progressbar2);
        // Zero progress clears the label and hides the bar with INVISIBLE rather than GONE, so the
        // bar keeps its space in the row.
        if (gress > 0) {
            baseViewHolder.setText(R.id.tv_gress, "" + gress + "%");
            progressBar.setProgress(gress);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.setText(R.id.tv_gress, "");
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (squareImage) {
            ImageView view = baseViewHolder.itemView.findViewById(R.id.iv_item_rush);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = layoutParams.width = imageSize;
            view.setLayoutParams(layoutParams);
            ImageDisplayUtils.displayPartCorner(item.logoUrl, view);
        } else {
            RoundImageView view = baseViewHolder.itemView.findViewById(R.id.iv_item_rush);
            ImageDisplayUtils.display(CommonUtils.getContext(), view, item.logoUrl);
            baseViewHolder.setText(R.id.tv_time, item.sessionTime);
        }

        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Type 2 marks this as a bargain item for the detail screen. Unlike the auction
                // adapter, no session time is passed.
                Intent intent = new Intent(CommonUtils.getContext(), CommodityDetailsActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("extra_id", item.skuId);
                intent.putExtra("session_id", item.sessionId);
                ActivityUtils.startActivity(intent);
            }
        });
    }
}
