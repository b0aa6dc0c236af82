/*
 * Binds invited-friend rows with the friend's name, their thumbnail, and how long ago they first
 * logged in, using a relative-time formatter.
 */
package com.drarotro.mall.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.InviteFriendsBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;

import java.util.List;

public class MyInviteFriendsAdapter extends BaseQuickAdapter<InviteFriendsBean.FriendListBean, BaseViewHolder> {

    public MyInviteFriendsAdapter(List<InviteFriendsBean.FriendListBean> data) {
        super(R.layout.item_invite_friends, data);
    }

    /**
     * 1秒前-59秒前、1分钟前-59分钟前、1小时前-23小时前、1天-29天、1月-11月、1年
     */
    public String convertTime(long timestamp){
        // diff is in whole seconds; months count as 30 days and years as 360 days, so 400 days is
        // 34 560 000 s, which gives 1年前. A future timestamp gives a negative count in the seconds
        // branch.
        long current = System.currentTimeMillis();
        long diff = (current - timestamp) / 1000;

        if (diff < 60) {
            return diff + "秒前";
        } else if (diff < 3600) {
            return (diff / 60) + "分钟前";
        } else if (diff < 86400) {
            return (diff / 3600) + "小时前";
        } else if (diff < 2592000) {
            return (diff / 86400) + "天前";
        } else if (diff < 31104000) {
            return (diff / 2592000) + "个月前";
        } else {
            return (diff / 31104000) + "年前";
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, InviteFriendsBean.FriendListBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_active, convertTime(item.getFirstLoginTime()));
        // Loads the thumbnail with the context from CommonUtils.getContext rather than the
        // adapter's mContext.
        ImageDisplayUtils.display(CommonUtils.getContext(),(ImageView)helper.getView(R.id.iv_myfriends),item.getThumbnail());
    }


}
