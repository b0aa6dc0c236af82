/*
 * Binds auction search results into list rows: name, ceiling price, struck-through market price
 * and starting price, plus a logo shown either as a fixed square or as a rounded image with the
 * session time. Tapping a row does nothing on rapid repeats and sends logged-out users to
 * LoginActivity. Otherwise, depending on the mode given to the constructor, it either hands the
 * item to a GoodsClickListener or opens CommodityDetailsActivity with type 0.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.CommodityDetailsActivity;
import com.drarotro.mall.activity.LoginActivity;
import com.drarotro.mall.bussness.bean.shoppingcart.KeyWordSearchBean;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.ScreenUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.listener.GoodsClickListener;
import com.drarotro.mall.bussness.utils.utils.RoundImageView;
import com.drarotro.mall.login.AppPrefs;

import java.util.List;

public class AuctionSkuAdapter extends BaseQuickAdapter<KeyWordSearchBean.KeyWordGoodsBean, BaseViewHolder> {
    /**
     * Chooses the row style. True forces the logo into an imageSize square with part-rounded
     * corners. False uses a RoundImageView and also fills in the session time.
     */
    private boolean squareImage;
    private int imageSize;
    /**
     * Only the value 1 routes taps to goodsClickListener; every other value opens the detail page
     * instead.
     */
    private int mode;
    private GoodsClickListener goodsClickListener;

    public AuctionSkuAdapter(int layoutResId, boolean squareImage, List<KeyWordSearchBean.KeyWordGoodsBean> data, int mode, GoodsClickListener goodsClickListener) {
        super(layoutResId, data);
        this.squareImage = squareImage;
        // This is the width of one cell in a two-column grid: screen width minus 12dp margins on
        // both sides and a 10dp gap, halved. For example, at 3x density on a 1080px screen, (1080
        // - 72 - 30) / 2 = 489px. It is computed once, in the constructor.
        this.imageSize = (ScreenUtils.getScreenW() - CommonUtils.dip2px(12) * 2 - CommonUtils.dip2px(10)) / 2;
        this.mode = mode;
        this.goodsClickListener = goodsClickListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, KeyWordSearchBean.KeyWordGoodsBean item) {
        baseViewHolder.setText(R.id.tv_name, item.skuName)
                .setText(R.id.tv_limite, "限高价  " + MoneyUtils.changeF2Y(item.highestPrice));
        TextView textView = baseViewHolder.itemView.findViewById(R.id.tv_auction_market_price);
        textView.setText("市场价¥" + MoneyUtils.changeF2Y(item.marketPrice));
        // setFlags replaces the paint's whole flag set with the strike-through flag rather than
        // adding it to the existing flags.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        TextView tvPrice2 = baseViewHolder.itemView.findViewById(R.id.tv_start);
        CommonUtils.setTextMoney(MoneyUtils.changeF2Y(item.startingPrice), tvPrice2);
        if (squareImage) {
            ImageView view = baseViewHolder.itemView.findViewById(R.id.iv_item_auction);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Both dimensions are set to imageSize so the logo is square whatever size the layout
            // declares. The cast requires the image's parent to be a LinearLayout.
            layoutParams.height = layoutParams.width = imageSize;
            view.setLayoutParams(layoutParams);
            ImageDisplayUtils.displayPartCorner(item.logoUrl, view);
        } else {
            baseViewHolder.setText(R.id.tv_time, item.sessionTime);
            RoundImageView view = baseViewHolder.itemView.findViewById(R.id.iv_item_auction);
            ImageDisplayUtils.display(CommonUtils.getContext(), view, item.logoUrl);
        }

        // A new listener is created on every bind so that it captures this row's item.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that isFastDoubleClick reports as too quick are dropped before the login
                // check or any navigation.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                //未登录需要登录
                if (!AppPrefs.getLoginState(CommonUtils.getContext())) {
                    ActivityUtils.startActivity(LoginActivity.class);
                    return;
                }
                if (mode == 1) {
                    if (goodsClickListener != null) {
                        goodsClickListener.onClickLitener(item);
                    }
                } else {
                    // The extras carry the sku id, session id and session time. Type 0 sets this
                    // apart from BargainSkusAdapter, which sends type 2.
                    Intent intent = new Intent(CommonUtils.getContext(), CommodityDetailsActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("extra_id", item.skuId);
                    intent.putExtra("session_id", item.sessionId);
                    intent.putExtra("extra_card", item.sessionTime);
                    ActivityUtils.startActivity(intent);
                }
            }
        });
    }
}
