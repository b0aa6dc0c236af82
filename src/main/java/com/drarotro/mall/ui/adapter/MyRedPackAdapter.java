/*
 * Binds each red-pack entry to an item_myredpack row, filling title, tips and icon from the bean.
 * The row's background shape, top label and divider depend on where the row sits compared with the
 * item count taken at construction. Tapping a row opens one of three activity screens, chosen by
 * the bean's type.
 */
package com.drarotro.mall.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.InviteFriendsActivity;
import com.drarotro.mall.bussness.bean.mine.MyRedPackBean;
import com.drarotro.mall.ui.activitynew.activ.auction.AuctionListActivity;
import com.drarotro.mall.ui.activitynew.activ.groupbuy.ThreeFreeOneActivity;

import java.util.List;

public class MyRedPackAdapter extends BaseQuickAdapter<MyRedPackBean, BaseViewHolder> {
    public MyRedPackAdapter(List<MyRedPackBean> data) {
        super(R.layout.item_myredpack, data);
        // Set only here, so later changes to the list do not update it, and the last-row styling
        // below keeps using this count.
        itemCount = data.size();
    }

    int itemCount;

    @Override
    protected void convert(final BaseViewHolder holder, final MyRedPackBean bean) {
        holder.setText(R.id.tv_title, bean.title)
                .setText(R.id.tv_tips, bean.tips);

        ImageView iv_pic=holder.convertView.findViewById(R.id.iv_pic);
        View view=holder.convertView.findViewById(R.id.view);
        TextView tv_top=holder.convertView.findViewById(R.id.tv_top);
        iv_pic.setImageResource(bean.picRes);
        // Rows are recycled, so the divider and top label go back to their defaults before the
        // position rules apply.
        view.setVisibility(View.VISIBLE);
        tv_top.setVisibility(View.GONE);

        // Layout position 1 gets the rounded-top shape and a visible tv_top. A row whose position
        // equals itemCount gets the rounded-bottom shape, and every other row is plain white. For
        // example, with 3 beans the row at position 3 takes the bottom shape and its divider is
        // hidden.
        if (holder.getLayoutPosition() == 1) {
            tv_top.setVisibility(View.VISIBLE);
            holder.convertView.setBackgroundResource(R.drawable.shape_round_top_ff_10dp);
        } else if (holder.getLayoutPosition() == itemCount) {
            holder.convertView.setBackgroundResource(R.drawable.shape_round_bottom_ff_10dp);
        } else {
            holder.convertView.setBackgroundColor(Color.WHITE);
        }
        if (holder.getLayoutPosition() == itemCount) {
            // INVISIBLE rather than GONE keeps the divider's space, so the last row keeps the same
            // height as the others.
            view.setVisibility(View.INVISIBLE);
        }


        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type other than 1, 2 or 3 makes the tap do nothing.
                switch (bean.type) {
                    case 1://邀请有奖
                        InviteFriendsActivity.startActivity(mContext);
                        break;
                    case 2://三人拼簇有奖
                        ThreeFreeOneActivity.startActivity(mContext, null);
                        break;
                    case 3://邀请拍卖有奖
                        AuctionListActivity.startActivity(mContext, null, null);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
