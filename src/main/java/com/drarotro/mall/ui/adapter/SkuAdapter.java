/*
 * Lists the SKUs of an order in the shared commodity row layout, showing only price, name and
 * image. That layout's quantity view is never bound here. Rows are recycled through a holder kept
 * in the row view's tag.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.OrderBean;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;

import java.util.List;

public class SkuAdapter extends BaseAdapter {
    private Context context;
    private List<OrderBean.ListSkuBean> skuList ;

    public SkuAdapter(Context context,List<OrderBean.ListSkuBean> skuList) {
        this.context = context;
        this.skuList = skuList;
    }

    @Override
    public int getCount() {
        return skuList.size();
    }

    @Override
    public Object getItem(int position) {
        return skuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkuViewHolder viewHolder;
        if(convertView==null){
            convertView = View.inflate(context, R.layout.commodity_commen_list_item,null);
            viewHolder = new SkuViewHolder();
            viewHolder.tvSinglePrice = (TextView) convertView.findViewById(R.id.tv_single_price);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_commodity_name);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_commodity_commen);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (SkuViewHolder) convertView.getTag();
        }
        // The price is divided by 100 as a float and printed with String.valueOf, with no fixed
        // number of decimals: 1990 shows as 19.9 and 2000 as 20.0.
        viewHolder.tvSinglePrice.setText(String.valueOf(skuList.get(position).getPrice()/100f));
        viewHolder.tvName.setText(skuList.get(position).getName());
        ImageDisplayUtils.display(context,viewHolder.ivImage,skuList.get(position).getImageUrls());
        return convertView;
    }

    /**
     * Holds the three bound child views, found once when the row is inflated.
     */
    private class SkuViewHolder {
        TextView tvSinglePrice ;
        TextView tvName ;
        ImageView ivImage ;
    }
}
