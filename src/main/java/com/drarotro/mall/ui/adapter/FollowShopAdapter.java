/*
 * Binds each followed shop to a list row showing its name, goods and activity counts, logo and a
 * follow-toggle label. Taps on the toggle go out through OnFollowClickListener as a row position.
 * Taps anywhere else on the row open the shop detail screen directly.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Intent;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.ShopDetailsActivity;
import com.drarotro.mall.bussness.bean.FollowShopsBean;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;

import java.util.List;

public class FollowShopAdapter extends BaseQuickAdapter<FollowShopsBean, BaseViewHolder> {
    /**
     * Set through setListener. It must be set before any follow button is tapped, because the
     * click handler calls it with no null check.
     */
    private OnFollowClickListener listener;

    public FollowShopAdapter(List<FollowShopsBean> data) {
        super(R.layout.item_followshop, data);
    }

    public void setListener(OnFollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, FollowShopsBean item) {
        holder.setText(R.id.tv_shop_name, item.getName());
        holder.setText(R.id.tv_goodscount, item.getSkuCount() + "件商品");
        holder.setText(R.id.tv_active_count, item.getActivityCount() + "场活动");
        ImageView icon = holder.itemView.findViewById(R.id.iv_followshop);
        // The unfollow flag picks the button text. Both branches set it, so a recycled row never
        // keeps the previous shop's label.
        if (item.unfollow) {
            holder.setText(R.id.tv_follow, "取消收藏");
        } else {
            holder.setText(R.id.tv_follow, "收藏");
        }
        ImageDisplayUtils.display(mContext, icon, item.getLogo());
        // Only the layout position is reported; the caller looks up the item and decides whether
        // to follow or unfollow.
        holder.itemView.findViewById(R.id.tv_follow).setOnClickListener(v -> {
            listener.onClick(holder.getLayoutPosition());
        });


        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(CommonUtils.getContext(), ShopDetailsActivity.class);
            // The shop id is passed to the detail screen under the "extra_id" key.
            intent.putExtra("extra_id", item.getId());
            ActivityUtils.startActivity(intent);
        });
    }

    public interface OnFollowClickListener {
        void onClick(int pos);
    }
}
