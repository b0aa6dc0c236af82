/*
 * ListView adapter for invited-friend rows, each showing the friend's name, how long ago they
 * first logged in, and their avatar. getView reuses rows by caching the three views in a holder
 * stored as the row view's tag, and convertTime turns the login timestamp into a short relative
 * label.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.InviteFriendsBean;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;

import java.util.List;

public class InviteFriendsAdapter extends BaseAdapter {

    private List<InviteFriendsBean.FriendListBean> friends;
    private Context context;


    public InviteFriendsAdapter(Context context, List<InviteFriendsBean.FriendListBean> friends) {
        this.context = context;
        this.friends = friends;
    }

    /**
     * Takes the elapsed seconds since time (in milliseconds) and rescales them with integer
     * division through minutes, hours, days, 30-day months and 12-month years, returning the first
     * unit still under its limit. For example, a time 7,200,000 ms ago gives 7200 s, then 120 min,
     * then 2, so "2小时前". A time in the future gives a negative second count.
     */
    public String convertTime(long time) {
        long diff = (System.currentTimeMillis() - time) / 1000;
        if (diff < 60) {
            return diff + "秒前";

        }
        diff = diff / 60;
        if (diff < 60) {
            return diff + "分钟前";

        }

        diff = diff / 60;
        if (diff < 24) {
            return diff + "小时前";

        }

        diff = diff / 24;
        if (diff < 30) {
            return diff + "天前";
        }

        diff = diff / 30;
        if (diff < 12) {
            return diff + "个月前";

        }

        diff = diff / 12;
        return diff + "年前";


    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, since it is read here without a
        // check.
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    private class InviteFriendViewHolder {
        TextView nameText;
        TextView activeText;
        ImageView avatarImage;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InviteFriendViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_invite_friends, null);
            holder = new InviteFriendViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.activeText = (TextView) convertView.findViewById(R.id.tv_active);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_myfriends);
            convertView.setTag(holder);
        } else {
            holder = (InviteFriendViewHolder) convertView.getTag();
        }

        holder.nameText.setText(friends.get(position).getName());
        holder.activeText.setText(convertTime(friends.get(position).getFirstLoginTime()));
        // When the thumbnail is empty the image view is not touched, so a reused row keeps
        // whatever image it showed before.
        if (!TextUtils.isEmpty(friends.get(position).getThumbnail())) {
            if (friends.get(position).getThumbnail().startsWith("http")) {
                ImageDisplayUtils.display(context, holder.avatarImage, friends.get(position).getThumbnail());
            } else {
                ImageDisplayUtils.display(context, holder.avatarImage, friends.get(position).getThumbnail());
            }
        }
        return convertView;
    }
}
