/*
 * Binds coupons in a dialog list: the enabled flag picks a red or grey style, and the choose icon
 * follows either defaultCoupon or isChecked depending on checkable.
 */
package com.drarotro.mall.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.mine.CouponBean;
import com.drarotro.mall.bussness.utils.MoneyUtils;

import java.util.List;

public class CouponDialogAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    /**
     * Read on every bind; after changing it, refresh the list so existing rows switch flags.
     */
    public boolean checkable=false;

    public CouponDialogAdapter(List<CouponBean> data) {
        super(R.layout.item_coupon_dialog_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        if (item.enabled) {
            helper.setBackgroundRes(R.id.ll_red, R.mipmap.ic_coupon_red);
            helper.setTextColor(R.id.tv_name, 0xff333333).setTextColor(R.id.tv_time, 0xff333333);
            // tv_not_use is hidden in both branches; disabled coupons also hide the choose icon,
            // though its image is still set below.
            helper.setVisible(R.id.tv_not_use, false).setVisible(R.id.iv_choose, true);
        } else {
            helper.setBackgroundRes(R.id.ll_red, R.mipmap.ic_coupon_grey);
            helper.setTextColor(R.id.tv_name, 0xff848484).setTextColor(R.id.tv_time, 0xff848484);
            helper.setVisible(R.id.tv_not_use, false).setVisible(R.id.iv_choose, false);
        }
        // Both branches use choose_pay_red for the selected state and choose_pay_white otherwise.
        if (!checkable) {
            if (item.defaultCoupon) {
                helper.setImageResource(R.id.iv_choose, R.mipmap.choose_pay_red);
            } else {
                helper.setImageResource(R.id.iv_choose, R.mipmap.choose_pay_white);
            }
        }else {
            if (item.isChecked){
                helper.setImageResource(R.id.iv_choose, R.mipmap.choose_pay_red);
            } else {
                helper.setImageResource(R.id.iv_choose, R.mipmap.choose_pay_white);
            }
        }
        // A conditionAmount of zero or less selects the first literal; otherwise the converted
        // threshold sits between the other two. The time range joins formatted startTime and
        // endTime with a tilde.
        helper.setText(R.id.tv_money, MoneyUtils.changeF2Y(item.amount))
                .setText(R.id.tv_type, item.conditionAmount <= 0 ? "无门槛" : "满" + MoneyUtils.changeF2Y(item.conditionAmount) + "可用")
                .setText(R.id.tv_name, item.name)
                .setText(R.id.tv_time, MoneyUtils.getTimeYMDByPoint(item.startTime) + "～" + MoneyUtils.getTimeYMDByPoint(item.endTime) + "内可用").setText(R.id.tv_describe, item.remarks);
    }
}
