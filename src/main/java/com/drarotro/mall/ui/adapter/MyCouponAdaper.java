/*
 * Binds coupon cards: the amount, threshold text, validity range and remarks, then styling by
 * status. USED and EXPIRED coupons get a grey card with a stamp logo. Any other status gets the
 * red card, the go-use image and, when the days left come out as 0 or 1, an expiry notice.
 */
package com.drarotro.mall.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.mine.CouponBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;

import java.util.List;

public class MyCouponAdaper extends BaseQuickAdapter<CouponBean, BaseViewHolder> {


    public MyCouponAdaper(List<CouponBean> data) {
        super(R.layout.item_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        TextView tvMoney = helper.itemView.findViewById(R.id.tv_money);
        // Scales amount by 0.01 before formatting, so 1999 becomes 19.99.
        String tvMoneyStr = MoneyUtils.format2decimal(item.amount * 0.01);
        CommonUtils.setTextMoney(tvMoneyStr, tvMoney);
        // A conditionAmount of zero or less reads 无门槛 (no threshold); otherwise it reads 满…可用 with
        // the value passed through changeF2Y.
        helper.setText(R.id.tv_type, item.conditionAmount <= 0 ? "无门槛" : "满" + MoneyUtils.changeF2Y(item.conditionAmount) + "可用")
        .setText(R.id.tv_name, item.name)
        .setText(R.id.tv_time, MoneyUtils.getTimeYMDByPoint(item.startTime)+"～"+MoneyUtils.getTimeYMDByPoint(item.endTime)+"内可用")
        .setText(R.id.tv_describe, item.remarks);
        // default is listed first but still matches only statuses other than USED and EXPIRED;
        // status must be non-null, since a switch on a null String throws NullPointerException.
        switch (item.status){
            default:
                helper.setBackgroundRes(R.id.ll_red, R.mipmap.ic_coupon_red);
                helper.setTextColor(R.id.tv_name, 0xff333333);
                helper.setTextColor(R.id.tv_time,0xff333333);
                helper.setVisible(R.id.iv_line, true);
                helper.setVisible(R.id.iv_go_use, true);
                helper.setVisible(R.id.iv_logo, false);

                // Milliseconds from now until the end time; the days count derived from it, not a
                // calendar date, chooses expired_today for 0, expired_tomorrow for 1, and
                // otherwise hides the notice.
                long usePeriod = item.getEndTime() - System.currentTimeMillis();
                if(getExpiredDays(usePeriod) == 0){
                    helper.setText(R.id.tv_expired_time, mContext.getString(R.string.expired_today));
                    helper.setVisible(R.id.tv_expired_time, true);
                }else if(getExpiredDays(usePeriod) == 1){
                    helper.setText(R.id.tv_expired_time, mContext.getString(R.string.expired_tomorrow));
                    helper.setVisible(R.id.tv_expired_time, true);
                }else {
                    helper.setVisible(R.id.tv_expired_time, false);
                }

                break;
            case "USED":
                helper.setBackgroundRes(R.id.ll_red, R.mipmap.ic_coupon_grey);
                // USED differs from EXPIRED only in this logo drawable; both hide the expiry
                // notice.
                helper.setBackgroundRes(R.id.iv_logo, R.mipmap.ic_coupon_used);
                helper.setTextColor(R.id.tv_name, 0xff848484);
                helper.setTextColor(R.id.tv_time,0xff848484);
                helper.setVisible(R.id.iv_line, false);
                helper.setVisible(R.id.iv_go_use, false);
                helper.setVisible(R.id.iv_logo, true);
                helper.setVisible(R.id.tv_expired_time, false);
                break;
            case "EXPIRED":
                helper.setBackgroundRes(R.id.ll_red, R.mipmap.ic_coupon_grey);
                helper.setBackgroundRes(R.id.iv_logo, R.mipmap.ic_coupon_overdue);
                helper.setTextColor(R.id.tv_name, 0xff848484);
                helper.setTextColor(R.id.tv_time,0xff848484);
                helper.setVisible(R.id.iv_line, false);
                helper.setVisible(R.id.iv_go_use, false);
                helper.setVisible(R.id.iv_logo, true);
                helper.setVisible(R.id.tv_expired_time, false);
                break;
        }
    }

    /**
     * Converts milliseconds to seconds (108 000 000 ms becomes 108 000 s) and returns the days
     * field from getTimeDHMSByDomain; convert may call it twice per bind.
     */
    private int getExpiredDays(long usePeriod) {
        return MoneyUtils.getTimeDHMSByDomain(usePeriod / 1000).days;
    }




}
