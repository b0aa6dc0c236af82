/*
 * Renders a shipment's tracking entries as a vertical timeline, one row per entry. Each row has
 * the entry text, a short date and time, an optional status title and a status icon. setStatusIcon
 * chooses the icon from the entry's status code: red for the first row, gray for all others. Text
 * colour and the connecting lines depend on whether the list has one entry, whether the row is the
 * last, or neither. Rows are recycled through a holder kept in the row view's tag.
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

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.OrderDetailsBean;

import java.util.List;

public class LogisticsAdapter extends BaseAdapter {
    private Context context;
    private List<OrderDetailsBean.LogisticsVoBean.ListBean> logisticsList;

    public LogisticsAdapter(Context context, List<OrderDetailsBean.LogisticsVoBean.ListBean> logisticsList ) {
        this.context = context;
        this.logisticsList = logisticsList;
    }

    @Override
    public int getCount() {
        return logisticsList.size();
    }

    @Override
    public Object getItem(int position) {
        return logisticsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogisticsViewHolder viewHolder ;
        if(convertView==null){
            convertView = View.inflate(context, R.layout.logistics_list_item,null);
            viewHolder = new LogisticsViewHolder();
            viewHolder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            viewHolder.ivState = (ImageView) convertView.findViewById(R.id.iv_state);
            viewHolder.tvTimeDate1 = (TextView) convertView.findViewById(R.id.tv_time_date1);
            viewHolder.tvTimeDate2 = (TextView) convertView.findViewById(R.id.tv_time_date2);
            viewHolder.lineUp = (TextView) convertView.findViewById(R.id.line_up);
            viewHolder.lineDown = (TextView) convertView.findViewById(R.id.line_down);
            viewHolder.tvStateTitle = (TextView) convertView.findViewById(R.id.tv_state_title);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (LogisticsViewHolder) convertView.getTag();
        }
        //物流内容
        if(!TextUtils.isEmpty(logisticsList.get(position).getContext())&!TextUtils.isEmpty(logisticsList.get(position).getTime())){
            viewHolder.tvState.setText(logisticsList.get(position).getContext());
            // The time string is cut at fixed offsets: characters 5 to 9 go to the first label and
            // 11 to 15 to the second. The string must therefore be at least 16 characters long, or
            // substring throws StringIndexOutOfBoundsException.
            viewHolder.tvTimeDate1.setText(logisticsList.get(position).getTime().substring(5,10));
            viewHolder.tvTimeDate2.setText(logisticsList.get(position).getTime().substring(11,16));
        }else{
            viewHolder.tvState.setText("");
            viewHolder.tvTimeDate1.setText("");
            viewHolder.tvTimeDate2.setText("");
        }

        //物流状态
        if(!TextUtils.isEmpty(logisticsList.get(position).getStatus())){
            viewHolder.tvStateTitle.setVisibility(View.VISIBLE);
            viewHolder.tvStateTitle.setText(logisticsList.get(position).getStatus());
            setStatusIcon(viewHolder.ivState,position);
        }else{
            viewHolder.ivState.setImageResource(R.drawable.wuliu_middle_yuanxing);
            viewHolder.tvStateTitle.setVisibility(View.GONE);
        }
        //判断上下两条线
        if(logisticsList.size()==1){
            if(!TextUtils.isEmpty(logisticsList.get(position).getStatus())){
                viewHolder.tvStateTitle.setTextColor(Color.parseColor("#333333"));
            }
            viewHolder.tvState.setTextColor(Color.parseColor("#333333"));
        }else if(position == logisticsList.size()-1){
            viewHolder.lineDown.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(logisticsList.get(position).getStatus())){
                viewHolder.tvStateTitle.setTextColor(Color.parseColor("#ffb2b2b2"));
            }
            viewHolder.tvState.setTextColor(Color.parseColor("#ffb2b2b2"));
            viewHolder.lineUp.setVisibility(View.VISIBLE);
        }else{
            viewHolder.lineDown.setVisibility(View.VISIBLE);
            viewHolder.lineUp.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(logisticsList.get(position).getStatus())){
                viewHolder.tvStateTitle.setTextColor(Color.parseColor("#ffb2b2b2"));
            }
            viewHolder.tvState.setTextColor(Color.parseColor("#ffb2b2b2"));
        }
        return convertView;
    }

    /**
     * Picks the icon for the row at position. Each of the eight known status codes has a red
     * variant used at position 0 and a gray one used elsewhere; for example, STATUS3 at position 2
     * gives have_recived_gray. An empty or unknown code falls back to the round marker used for
     * rows without a status.
     */
    private void setStatusIcon(ImageView imageView,int position) {
        String statusCode = logisticsList.get(position).getStatusCode();
        if(!TextUtils.isEmpty(statusCode)){
            if("STATUS_INIT".equals(statusCode)){
                if(position == 0){
                    imageView.setImageResource(R.mipmap.logistics_order_placed_red);
                }else{
                    imageView.setImageResource(R.mipmap.logistics_order_placed_gray);
                }
            }else if("STATUS0".equals(statusCode)){
                if(position == 0){
                    imageView.setImageResource(R.mipmap.logistics_delivered_red);
                }else{
                    imageView.setImageResource(R.mipmap.logistics_delivered_gray);
                }
            }else if("STATUS1".equals(statusCode)){
                if(position == 0){
                    imageView.setImageResource(R.mipmap.logistics_work_done_red);
                }else{
                    imageView.setImageResource(R.mipmap.logistics_work_done_gray);
                }
            }else if("STATUS3".equals(statusCode)){
                if(position == 0){
                    imageView.setImageResource(R.mipmap.have_recived);
                }else{
                    imageView.setImageResource(R.mipmap.have_recived_gray);
                }
            }else if("STATUS5".equals(statusCode)){
                if(position == 0){
                    imageView.setImageResource(R.mipmap.logistics_sending_red);
                }else{
                    imageView.setImageResource(R.mipmap.logistics_sending_gray);
                }
            }else if("STATUS6".equals(statusCode)){
                if(position == 0){
                    imageView.setImageResource(R.mipmap.logistics_give_back_red);
                }else{
                    imageView.setImageResource(R.mipmap.logistics_give_back_gray);
                }
            }else if("STATUS7".equals(statusCode)){
                if(position == 0){
                    imageView.setImageResource(R.mipmap.logistics_zhuandan_red);
                }else{
                    imageView.setImageResource(R.mipmap.logistics_zhuandan_gray);
                }
            }else if("STATUS14".equals(statusCode)){
                if(position == 0){
                    imageView.setImageResource(R.mipmap.logistics_rejection_red);
                }else{
                    imageView.setImageResource(R.mipmap.logistics_rejection_gray);
                }
            }else{
                imageView.setImageResource(R.drawable.wuliu_middle_yuanxing);
            }
        }else{
            imageView.setImageResource(R.drawable.wuliu_middle_yuanxing);
        }
    }

    /**
     * Child views of one timeline row, found once when the row is inflated.
     */
    private class LogisticsViewHolder {
        TextView tvTimeDate1 ;
        TextView tvTimeDate2 ;
        TextView tvState ;
        TextView tvStateTitle ;
        TextView lineUp ;
        TextView lineDown  ;
        ImageView ivState  ;
    }
}
