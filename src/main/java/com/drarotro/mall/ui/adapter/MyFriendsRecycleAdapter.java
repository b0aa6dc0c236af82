/*
 * Binds friend records into rows of the item_myfriends layout; BaseQuickAdapter calls convert once
 * per shown item. Each row gets nickname, phone, an activity label that convertTime computes from
 * the record's create time, the contribution value, and a head image loaded with the app context.
 */
package com.drarotro.mall.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.MyfriendsBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;

import java.util.List;

public class MyFriendsRecycleAdapter extends BaseQuickAdapter<MyfriendsBean, BaseViewHolder> {

    public MyFriendsRecycleAdapter(List<MyfriendsBean> data) {
        super(R.layout.item_myfriends, data);
    }

    /**
     * Divides the elapsed seconds in place and stops at the first unit under its cap, truncating
     * each time. For example, 5400 s becomes 90 minutes, then 1 hour, which gives "1小时前活跃". A
     * month counts as 30 days and a year as 12 such months.
     */
    public String convertTime(long lastTime) {
        long timeLong = (System.currentTimeMillis() - lastTime) / (1000);
        if (timeLong < 60L) {
            return timeLong + "秒前活跃";
        } else if ((timeLong /= 60L) < 60L) {
            return timeLong + "分钟前活跃";
        } else if ((timeLong /= 60L) < 24L) {
            return timeLong + "小时前活跃";
        } else if ((timeLong /= 24L) < 30L) {
            return timeLong + "天前活跃";
        } else if ((timeLong /= 30L) < 12L) {
            return timeLong + "个月前活跃";
        } else {
            timeLong /= 12L;
            return timeLong + "年前活跃";
        }

    }


    @Override
    protected void convert(BaseViewHolder helper, MyfriendsBean item) {

        helper.setText(R.id.tv_friends_name, item.getNickname());
        helper.setText(R.id.tv_friends_phone,item.getPhone());
        helper.setText(R.id.tv_state, convertTime(item.getCreateTime()));
        helper.setText(R.id.tv_contribution_value, "" + item.getContributionValue());
        ImageView img = helper.convertView.findViewById(R.id.iv_myfriends);
         /*
            加载图片
           */
        ImageDisplayUtils.display(CommonUtils.getContext(), img, item.getHeadImageUrl());
    }
}
