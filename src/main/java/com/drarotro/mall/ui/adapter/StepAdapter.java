/*
 * Lists the phases of an activity, one row per phase. Each row shows the step number, price, a
 * discounted amount, a red-pack amount and a count. The discount rate, red-pack rate and count are
 * fixed at construction and applied to every row. Rows are recycled through a holder kept in the
 * row view's tag.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.CommodityActivityDetailBean;
import com.drarotro.mall.bussness.utils.MoneyUtils;

import java.util.List;

public class StepAdapter extends BaseAdapter {
    private Context context;
    private List<CommodityActivityDetailBean.PhasesBean> phasesList ;
    private double discountRate;
    private double redPackRate;
    private int count;

    public StepAdapter(Context context, List<CommodityActivityDetailBean.PhasesBean> phasesList,double discountRate,double redPackRate,int count) {
        this.context = context;
        this.phasesList = phasesList;
        this.discountRate = discountRate;
        this.redPackRate = redPackRate;
        this.count = count;
    }

    @Override
    public int getCount() {
        return phasesList.size();
    }

    @Override
    public Object getItem(int position) {
        return phasesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StepViewHolder viewHolder ;
        if(convertView==null){
            convertView = View.inflate(context, R.layout.item_step,null);
            viewHolder = new StepViewHolder();
            viewHolder.tvStep = (TextView) convertView.findViewById(R.id.tv_step);
            viewHolder.ivTop = (ImageView) convertView.findViewById(R.id.iv_top);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tvRecurrence = (TextView) convertView.findViewById(R.id.tv_recurrence);
            viewHolder.tvRedPack = (TextView) convertView.findViewById(R.id.tv_red_pack);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (StepViewHolder) convertView.getTag();
        }
        // The phase price is scaled by 0.01 before formatting, so 2500 becomes 25.0.
        viewHolder.tvPrice.setText(""+MoneyUtils.format2decimal(0.01*phasesList.get(position).getPrice()));
        // The second amount is price × (1 − discountRate) × 0.01. For a price of 10000 and a
        // discountRate of 0.2, that is 80.
        viewHolder.tvRecurrence.setText(""+MoneyUtils.format2decimal(phasesList.get(position).getPrice()*(1.0d-discountRate)*0.01));
        // The red-pack amount is that value times redPackRate. When it formats to 0.00, the row
        // shows 0.01 instead; for example, price 100, discountRate 0.9 and redPackRate 0.01 give
        // 0.001.
        if("0.00".equals(MoneyUtils.format2decimal(phasesList.get(position).getPrice()*(1.0d-discountRate)*redPackRate*0.01))){
            viewHolder.tvRedPack.setText("0.01");
        }else{
            viewHolder.tvRedPack.setText(""+MoneyUtils.format2decimal(phasesList.get(position).getPrice()*(1.0d-discountRate)*redPackRate*0.01));
        }
        // Steps are numbered from 1, so position 0 shows 1.
        viewHolder.tvStep.setText(""+(position+1));
        // The same constructor count appears on every row, paired with that phase's people count,
        // for example 3/10.
        viewHolder.tvCount.setText(count+"/"+phasesList.get(position).getPeopleCount());
        return convertView;
    }

    private class StepViewHolder {
        TextView tvStep ;
        TextView tvPrice ;
        TextView tvRecurrence ;
        TextView tvRedPack ;
        TextView tvCount ;
        ImageView ivTop ;
    }
}
