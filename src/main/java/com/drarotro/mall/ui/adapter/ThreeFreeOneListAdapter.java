/*
 * Binds ThreeFreeOneBean entries to rows showing the product name, label text from
 * CommonUtils.getLables, the groupPrice price, a struck-through market price, a rounded product
 * image and up to three participant avatars from item.list. Empty avatar slots get a placeholder
 * icon. A list that is null, empty or longer than three hides the avatar frame. Tapping a row
 * opens NewCommodityDetailsActivity for the item's spuId.
 */
package com.drarotro.mall.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.NewCommodityDetailsActivity;
import com.drarotro.mall.bussness.bean.ThreeFreeOneBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;

import java.util.List;

public class ThreeFreeOneListAdapter extends BaseQuickAdapter<ThreeFreeOneBean, BaseViewHolder> {
    public ThreeFreeOneListAdapter(List<ThreeFreeOneBean> data) {
        super(R.layout.item_threefreeone, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ThreeFreeOneBean item) {
        helper.setText(R.id.tv_name, item.productName);
        // The iv_lable view is made visible on every row.
        helper.setVisible(R.id.iv_lable, true);
        ImageView iv_pic = helper.itemView.findViewById(R.id.iv_pic);
        TextView mTvPrice = helper.itemView.findViewById(R.id.tv_price);
        TextView mTvMarket = helper.itemView.findViewById(R.id.tv_market);
        TextView mTvLabelName = helper.itemView.findViewById(R.id.tv_labe);
        List<String> lables = item.labels;
        String lablesStr = CommonUtils.getLables(lables);
        // An empty label string hides the label view with GONE, so it takes no space.
        if (!TextUtils.isEmpty(lablesStr)) {
            mTvLabelName.setText(lablesStr);
            mTvLabelName.setVisibility(View.VISIBLE);
        } else {
            mTvLabelName.setVisibility(View.GONE);
        }
        ImageView head1 = helper.itemView.findViewById(R.id.iv_head1);
        ImageView head2 = helper.itemView.findViewById(R.id.iv_head2);
        ImageView head3 = helper.itemView.findViewById(R.id.iv_head3);
        FrameLayout mFrameLayout = helper.itemView.findViewById(R.id.frameLayout);
        // Shown again on each bind because the default branch below hides it and rows are
        // recycled.
        mFrameLayout.setVisibility(View.VISIBLE);
        CommonUtils.setTextMoney(MoneyUtils.changeF2Y(item.groupPrice), mTvPrice);
        CommonUtils.setTextViewCenterLine(mTvMarket, mContext.getResources().getString(R.string.rmb) + MoneyUtils.changeF2Y(item.marketPrice));
        ImageDisplayUtils.displayPartCorner(item.url, iv_pic, 8, R.mipmap.default_pic_round, false);//长方形圆角图片

        // A null list counts as zero entries and falls to the default branch.
        int listSize = item.list == null ? 0 : item.list.size();
        // Fills avatars in order and pads the rest with ic_threefreeone_f; e.g. two entries load
        // head1 and head2 and put the icon in head3, while sizes outside 1 to 3, including 4 or
        // more, go to default.
        switch (listSize) {
            case 3:
                //显示三个头像
                ImageDisplayUtils.displayRound(mContext, head1, item.list.get(0).headUrl, R.mipmap.default_head_round, false);
                ImageDisplayUtils.displayRound(mContext, head2, item.list.get(1).headUrl, R.mipmap.default_head_round, false);
                ImageDisplayUtils.displayRound(mContext, head3, item.list.get(2).headUrl, R.mipmap.default_head_round, false);
                break;
            case 2:
                //显示两个头像
                ImageDisplayUtils.displayRound(mContext, head1, item.list.get(0).headUrl, R.mipmap.default_head_round, false);
                ImageDisplayUtils.displayRound(mContext, head2, item.list.get(1).headUrl, R.mipmap.default_head_round, false);
                head3.setImageResource(R.mipmap.ic_threefreeone_f);
                break;
            case 1:
                //显示一个头像
                ImageDisplayUtils.displayRound(mContext, head1, item.list.get(0).headUrl, R.mipmap.default_head_round, false);
                head2.setImageResource(R.mipmap.ic_threefreeone_f);
                head3.setImageResource(R.mipmap.ic_threefreeone_f);
                break;
            default:
                //都隐藏
                mFrameLayout.setVisibility(View.INVISIBLE);
        }
        helper.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mContext must be an Activity for this cast; null is passed as the second
                        // argument.
                        NewCommodityDetailsActivity.startActivity((Activity) mContext, item.spuId, null);
                    }
                }
        );
    }
}
