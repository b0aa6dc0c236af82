/*
 * Lists income records in item_income rows and shows a date header only on the first row of each
 * day. convert compares each record's day with the day of the previous entry in the adapter's data
 * list, so each day forms one group only when the list is ordered by create time. Times are
 * strings of epoch milliseconds that the static helpers turn into day and clock text, and
 * getTypeLabel turns type codes into labels.
 */
package com.drarotro.mall.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.usercart.IncomeBean;
import com.drarotro.mall.bussness.utils.MoneyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyIncomeRecycleAdapter extends BaseQuickAdapter<IncomeBean, BaseViewHolder> {

    public MyIncomeRecycleAdapter(List<IncomeBean> data) {
        super(R.layout.item_income, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, IncomeBean item) {
        int position = helper.getLayoutPosition();
        String date =getDate(item.getCreateTime());
        // Row 0 always opens a group. A later row shows the header only when the previous record
        // falls on another day, so days D, D, E show it on rows 0 and 2.
        if (position == 0) {
            helper.setVisible(R.id.group_title, true);
        }else {
            IncomeBean bean2 =mData.get(position-1);
            String mark = getDate(bean2.getCreateTime());
            if(mark.equals(date)){
                helper.setVisible(R.id.group_title, false);
            }else {
                helper.setVisible(R.id.group_title, true);
            }
        }

        helper.setText(R.id.tv_income_time_all, date);
        helper.setText(R.id.tv_income_time,  getMinute(item.getCreateTime()));
        helper.setText(R.id.tv_income_type, getTypeLabel(item.getType()));
        helper.setText(R.id.tv_income_money, "+" +  MoneyUtils.changeF2Y(item.getMoney()));

    }

    public void resetCurrentDate(){

    }
    /**
     * Parses the string as epoch milliseconds and formats it as yyyy-MM-dd in the default time
     * zone; a non-numeric string throws NumberFormatException. The second parse and format pass
     * gives back the same text, and null comes back only if that parse fails.
     */
    public static String getDate(String time) {
        //要转换的时间戳
        Long times = Long.parseLong(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//这个是你要转成后的时间的格式
        String sd = sdf.format(new Date(times));   // 时间戳转换成时间

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");//这个是你要转成后的时间的格式
        String date = null;
        try {
            date = sdf2.format(sdf2.parse(sd));  // 2012-11-16
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Same steps as getDate, but it gives the 24-hour clock time of the timestamp as HH:mm:ss.
     */
    public static String getMinute(String time) {
        //要转换的时间戳
        Long times = Long.parseLong(time);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");//这个是你要转成后的时间的格式
        String sd = sdf.format(new Date(times));   // 时间戳转换成时间
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");//这个是你要转成后的时间的格式
        String date = null;
        try {
            date = sdf2.format(sdf2.parse(sd));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Maps the server type code to its display label, and any code not listed gets the generic
     * label. type must not be null, since equals is called on it.
     */
    private String getTypeLabel(String type){
        if(type.equals("SNAP_UP")){
            return "抢购红包";
        }else if(type.equals("DAILY_AUCTION")){
            return "加价被超越";
        }else if(type.equals("BARGAIN")){
            return "砍价报名";
        }else if(type.equals("FRIEND_CONTRIBUTION")){
            return "好友贡献";
        }else if(type.equals("JOB_AWARD")){
            return "职位奖励";
        }else if(type.equals("TRADING_DIVIDENDS")){
            return "交易分红";
        }else {
            return "其他红包";
        }
    }

}
