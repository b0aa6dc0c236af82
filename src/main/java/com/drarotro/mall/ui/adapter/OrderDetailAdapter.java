/*
 * Lists the items of an order detail, one row per item, using the shared commodity row layout.
 * Each row shows the unit price, quantity, name and image. Rows are recycled through a holder kept
 * in the row view's tag. Every field is rewritten on each call, so recycled rows show no stale
 * data.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.OrderDetailsBean;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {
    private Context context;
    private List<OrderDetailsBean.DetailVoListBean> detailList;

    public OrderDetailAdapter(Context context, List<OrderDetailsBean.DetailVoListBean> detailList) {
        this.context = context;
        this.detailList = detailList;
    }

    @Override
    public int getCount() {
        return detailList.size();
    }

    @Override
    public Object getItem(int position) {
        return detailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder viewHolder;
        if(convertView == null){
            convertView = View.inflate(context, R.layout.commodity_commen_list_item,null);
            viewHolder = new DetailViewHolder();
            viewHolder.tvSinglePrice = (TextView) convertView.findViewById(R.id.tv_single_price);
            viewHolder.tvCommodityName = (TextView) convertView.findViewById(R.id.tv_commodity_name);
            viewHolder.ivCommodity = (ImageView) convertView.findViewById(R.id.iv_commodity_commen);
            viewHolder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (DetailViewHolder) convertView.getTag();
        }
        // Prices are scaled by 0.01 before formatting, so a stored 2599 is passed to
        // format2decimal as 25.99.
        viewHolder.tvSinglePrice.setText(MoneyUtils.format2decimal(0.01*detailList.get(position).getPrice()));
        // The quantity is shown after an x, for example x2.
        viewHolder.tvAmount.setText("x"+detailList.get(position).getQuality());
        viewHolder.tvCommodityName.setText(detailList.get(position).getName());
        // The value of getImageUrls() is handed directly to ImageDisplayUtils.display as the image
        // source.
        ImageDisplayUtils.display(context,viewHolder.ivCommodity,detailList.get(position).getImageUrls());

        return convertView;
    }

    /**
     * Caches the four bound child views so they are looked up only when a row is first inflated.
     */
    private class DetailViewHolder {
        TextView tvSinglePrice ;
        TextView tvCommodityName ;
        ImageView ivCommodity ;
        TextView tvAmount  ;
    }
}
