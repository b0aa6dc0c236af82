/*
 * Shows an auction's bid history, one row per bid record. The list is held by reference, so
 * changes to it appear after the host refreshes the list view. The first record is treated as the
 * top bid: it is labelled as won or leading depending on isDealt and drawn in red. Every later row
 * is labelled as out and shows its red-package amount. Rows are recycled through a holder stored
 * as the row view's tag.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smile.mall.client.content.vo.SyncAuctionBidRecordVo;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;

import java.util.List;

public class BidRecordAdapter extends BaseAdapter {
    private Context context ;
    private List<SyncAuctionBidRecordVo> bidRecords;
    /**
     * Affects only the label of the first row: true shows the deal text, false shows the leading
     * text.
     */
    private boolean isDealt;

    public BidRecordAdapter(Context context, List<SyncAuctionBidRecordVo> bidRecords, boolean isDealt) {
        this.context = context;
        this.bidRecords = bidRecords;
        this.isDealt = isDealt;
    }

    @Override
    public int getCount() {
        return bidRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return bidRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BidViewHolder viewHolder ;
        // A fresh row is inflated and its five child views are looked up once. A recycled row
        // reuses the holder kept in its tag, so every state-dependent property below must be set
        // on each call.
        if(convertView==null) {
            convertView = View.inflate(context, R.layout.item_auction_hitory,null);
            viewHolder = new BidViewHolder();
            viewHolder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tvRedPack = (TextView) convertView.findViewById(R.id.tv_redpack);
            viewHolder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            viewHolder.ivPortrait = (ImageView) convertView.findViewById(R.id.iv_portrait);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (BidViewHolder) convertView.getTag();
        }
        // Bid prices are scaled by 0.01 before formatting, so a stored 12345 reaches
        // format2decimal as 123.45.
        viewHolder.tvPrice.setText(MoneyUtils.format2decimal(0.01*bidRecords.get(position).getBidPrice()));
        viewHolder.tvPhone.setText(bidRecords.get(position).getPhone());
        // Any non-empty avatar URL, with or without an http prefix, is passed to
        // ImageDisplayUtils.display. An empty or null one falls back to the bundled round default
        // head.
        if(!TextUtils.isEmpty(bidRecords.get(position).getAvatarUrl())){
            if (bidRecords.get(position).getAvatarUrl().startsWith("http")) {
                ImageDisplayUtils.display(context,viewHolder.ivPortrait,bidRecords.get(position).getAvatarUrl());
            } else {
                ImageDisplayUtils.display(context,viewHolder.ivPortrait,bidRecords.get(position).getAvatarUrl());
            }
        }else{
            viewHolder.ivPortrait.setImageResource(R.mipmap.default_head_round);
        }

        // Both branches set the same properties (state text, red-pack visibility, both colours and
        // the background). A recycled row that moves between the first slot and a later slot is
        // therefore fully restyled.
        if(position==0){
            if(isDealt){
                viewHolder.tvState.setText("成交");
            }else{
                viewHolder.tvState.setText("领先");
            }
            viewHolder.tvRedPack.setVisibility(View.GONE);
            viewHolder.tvState.setTextColor(Color.parseColor("#FF0000"));
            viewHolder.tvPrice.setTextColor(Color.parseColor("#FF0000"));
            viewHolder.tvState.setBackgroundResource(R.drawable.followshop_tv_backgroud);

        }else{
            viewHolder.tvState.setText("出局");
            viewHolder.tvRedPack.setVisibility(View.VISIBLE);
            // The red package is converted with MoneyUtils.changeF2Y and prefixed with a plus
            // sign.
            viewHolder.tvRedPack.setText("+"+MoneyUtils.changeF2Y(bidRecords.get(position).getRedPackage().longValue()));
            viewHolder.tvState.setTextColor(Color.parseColor("#333333"));
            viewHolder.tvPrice.setTextColor(Color.parseColor("#333333"));
            viewHolder.tvState.setBackgroundResource(R.drawable.tv_corner_out);

        }

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class BidViewHolder {
        TextView tvPrice;
        TextView tvPhone;
        TextView tvRedPack;
        TextView tvState;
        ImageView ivPortrait;
    }
}
