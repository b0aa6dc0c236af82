/*
 * Binds hot-sale goods to rows showing name, sold count, an optional label text, price, market
 * price and picture. When the item carries the THREE_FREE_ONE activity type, the row also shows a
 * group-buy badge with up to three avatars. bindAvatars fills the three avatar slots from
 * avatarUrls and puts a fixed image in each slot without a URL. A tap on the row opens the goods
 * detail screen for the item's spuId.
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
import com.drarotro.mall.bussness.bean.home.HomeHotBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.widget.SingleLineFlowLayout;

import java.util.List;

public class HomeHotSaleAdapter extends BaseQuickAdapter<HomeHotBean, BaseViewHolder> {
    public HomeHotSaleAdapter(List<HomeHotBean> data) {
        super(R.layout.item_home_hotsale, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeHotBean bean) {
        // The sold count goes through numberToUnit before being wrapped in the count text.
        holder.setText(R.id.tv_name, bean.spuName).setText(R.id.tv_count, "已拼" + MoneyUtils.numberToUnit(bean.sold) + "件");
        ImageView ivLable = holder.itemView.findViewById(R.id.iv_lable);
        TextView tvLable = holder.itemView.findViewById(R.id.tv_lable);
        FrameLayout flHeader = holder.itemView.findViewById(R.id.fl_header);
        SingleLineFlowLayout fl = holder.itemView.findViewById(R.id.fl_lables);
        // Both branches set visibility, so a recycled row does not keep the previous item's label;
        // the label flow layout below is hidden on every bind.
        if (TextUtils.isEmpty(bean.labelDesc)) {
            tvLable.setVisibility(View.GONE);
        } else {
            tvLable.setVisibility(View.VISIBLE);
            tvLable.setText(bean.labelDesc);
        }
        //商品标签
        fl.setVisibility(View.GONE);
        List<String> activityType = bean.activityTypes;
        if (activityType != null) {
            if (activityType.size() > 0) {
                // The loop stops at the first THREE_FREE_ONE, and each non-matching type before it
                // hides the badge and avatars. The result therefore depends only on whether any
                // entry matches: [A, THREE_FREE_ONE] shows the badge, while [A, B] hides it.
                for (int i = 0; i < bean.activityTypes.size(); i++) {
                    String activityType_label = bean.activityTypes.get(i);
                    if ("THREE_FREE_ONE".equals(activityType_label)) {
                        //有拼团标签.展示头像列表
                        ivLable.setVisibility(View.VISIBLE);
                        // avatarUrls must be non-null whenever THREE_FREE_ONE is present, because
                        // its size is read directly.
                        if (bean.avatarUrls.size() > 0) {
                            flHeader.setVisibility(View.VISIBLE);
                            bindAvatars(holder, bean);
                        } else {
                            flHeader.setVisibility(View.GONE);
                        }
                        break;
                    } else {//活动标签隐藏
                        ivLable.setVisibility(View.GONE);
                        flHeader.setVisibility(View.GONE);
                    }
                }
            } else {
                //活动标签
                ivLable.setVisibility(View.GONE);
                flHeader.setVisibility(View.GONE);
            }
        } else {
            //活动标签
            ivLable.setVisibility(View.GONE);
            flHeader.setVisibility(View.GONE);
        }

        CommonUtils.setTextViewCenterLine(holder.itemView.findViewById(R.id.tv_market), "¥" + MoneyUtils.changeF2Y(bean.marketPrice));
        TextView textView = holder.itemView.findViewById(R.id.tv_price);
        CommonUtils.setTextMoney(MoneyUtils.changeF2Y(bean.minPrice), textView);
        ImageView ivPic = holder.itemView.findViewById(R.id.iv_pic);
        ImageDisplayUtils.displayPartCorner(bean.spuLogoUrl, ivPic,10,R.mipmap.default_pic_small,false);
        View view = holder.itemView.findViewById(R.id.view_line);
        // The divider is hidden only on the first row, so dividers appear between rows and not
        // above the list.
        if(holder.getLayoutPosition() == 0){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an Activity, because it is cast before the detail screen is
                // started. The third argument is passed as null.
                NewCommodityDetailsActivity.startActivity((Activity) mContext,bean.spuId,null);
            }
        });
    }

    /**
     * Fills the flow layout with one inflated view per label string, hiding each view's icon and
     * showing only the text. A null or empty list hides the layout.
     */
    private void bindLabels(HomeHotBean bean, SingleLineFlowLayout fl) {
        if (bean.labels != null && bean.labels.size() >= 1) {
            fl.setVisibility(View.VISIBLE);
            // Old children are removed first, so a recycled layout does not pile up labels from
            // earlier binds.
            fl.removeAllViews();
            for (int i = 0; i < bean.labels.size(); i++) {
                View view = View.inflate(mContext, R.layout.item_lable_list_no_content, null);
                ImageView ivLable = view.findViewById(R.id.iv_lable_logo);
                TextView tvLableName = view.findViewById(R.id.tv_lable_name);
                ivLable.setVisibility(View.GONE);
                tvLableName.setTextColor(0x999999);
                tvLableName.setText(bean.labels.get(i));
                fl.addView(view);
            }
        } else {
            fl.setVisibility(View.GONE);
        }
    }

    /**
     * Called only when avatarUrls has at least one entry. Slots without a URL get the
     * ic_threefreeone_f image; for example, two URLs fill the first two slots with round pictures
     * and put that image in the third.
     */
    private void bindAvatars(BaseViewHolder holder, HomeHotBean bean) {
        ImageView ivHeader1 = holder.itemView.findViewById(R.id.iv_head1);
        ImageView ivHeader2 = holder.itemView.findViewById(R.id.iv_head2);
        ImageView ivHeader3 = holder.itemView.findViewById(R.id.iv_head3);
        int size = bean.avatarUrls.size();
        switch (size) {
            case 0:
                ivHeader1.setImageResource(R.mipmap.ic_threefreeone_f);
                ivHeader2.setImageResource(R.mipmap.ic_threefreeone_f);
                ivHeader3.setImageResource(R.mipmap.ic_threefreeone_f);
                break;
            case 1:
                ImageDisplayUtils.displayRound(mContext, ivHeader1, bean.avatarUrls.get(0));
                ivHeader2.setImageResource(R.mipmap.ic_threefreeone_f);
                ivHeader3.setImageResource(R.mipmap.ic_threefreeone_f);
                break;
            case 2:
                ImageDisplayUtils.displayRound(mContext, ivHeader1, bean.avatarUrls.get(0));
                ImageDisplayUtils.displayRound(mContext, ivHeader2, bean.avatarUrls.get(1));
                ivHeader3.setImageResource(R.mipmap.ic_threefreeone_f);
                break;
            case 3:
                ImageDisplayUtils.displayRound(mContext, ivHeader1, bean.avatarUrls.get(0));
                ImageDisplayUtils.displayRound(mContext, ivHeader2, bean.avatarUrls.get(1));
                ImageDisplayUtils.displayRound(mContext, ivHeader3, bean.avatarUrls.get(2));
                break;
        }
    }
}
