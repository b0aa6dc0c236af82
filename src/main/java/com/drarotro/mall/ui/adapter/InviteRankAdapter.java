/*
 * Lists invite-ranking entries, each with a name, award amount and avatar. Rank comes from list
 * position, not from any field of the entry. The first three rows show a medal image instead of a
 * rank number, and from the fourth row on the number is shown as text. Rows are recycled through a
 * holder kept in the row view's tag.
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
import com.drarotro.mall.bussness.utils.LogUtils;

import java.util.List;

public class InviteRankAdapter extends BaseAdapter {
    private Context context;
    private List<InviteFriendsBean.RankListBean> rankList;

    public InviteRankAdapter(Context context,List<InviteFriendsBean.RankListBean> rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    @Override
    public int getCount() {
        return rankList.size();
    }

    @Override
    public Object getItem(int position) {
        return rankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder viewHolder ;
        if(convertView==null){
            convertView = View.inflate(context, R.layout.item_invite_ranking,null);
            viewHolder = new RankViewHolder();
            viewHolder.tvRank = (TextView) convertView.findViewById(R.id.tv_rank);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.ivRank = (ImageView) convertView.findViewById(R.id.iv_rank);
            viewHolder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_toxiang);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (RankViewHolder) convertView.getTag();
        }
        // An empty or null name is shown as two spaces, which overwrites any name left over from a
        // recycled row.
        if(!TextUtils.isEmpty(rankList.get(position).getName())){
            LogUtils.e("名字",rankList.get(position).getName());
            viewHolder.tvName.setText(rankList.get(position).getName());
        }else{
            viewHolder.tvName.setText("  ");
        }
        // The award amount is divided by 100 and shown with a leading plus sign and the 元 suffix.
        viewHolder.tvMoney.setText("+"+rankList.get(position).getAwardAmount()/100+"元");
        ImageDisplayUtils.display(context,viewHolder.ivAvatar,rankList.get(position).getThumbnail());
        // Each branch sets the visibility of both tvRank and ivRank, so a recycled row that moves
        // between a medal slot and a number slot shows only one of them.
        if(position==0){
            viewHolder.tvRank.setVisibility(View.GONE);
            viewHolder.ivRank.setVisibility(View.VISIBLE);
            viewHolder.ivRank.setImageResource(R.mipmap.invite_rank_one);

        }else if (position==1) {
            viewHolder.tvRank.setVisibility(View.GONE);
            viewHolder.ivRank.setVisibility(View.VISIBLE);
            viewHolder.ivRank.setImageResource(R.mipmap.invite_rank_second);

        }
        else if (position==2) {
            viewHolder.tvRank.setVisibility(View.GONE);
            viewHolder.ivRank.setVisibility(View.VISIBLE);
            viewHolder.ivRank.setImageResource(R.mipmap.invite_rank_third);
        }else {
            viewHolder.tvRank.setVisibility(View.VISIBLE);
            viewHolder.ivRank.setVisibility(View.GONE);
            // Positions are zero-based, so position 3 shows 4.
            viewHolder.tvRank.setText(""+(position+1));
        }
        return convertView;
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    private class RankViewHolder {
        TextView tvRank ;
        TextView tvMoney ;
        TextView tvName ;
        ImageView ivRank ;
        ImageView ivAvatar ;
    }
}
