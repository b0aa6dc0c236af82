/*
 * Binds withdrawal records to rows showing the request time, the amount, the remaining balance,
 * the method and the status description. Both amounts are scaled by 0.01, formatted with
 * MoneyUtils.format2decimal and placed into the price_num string resource.
 */
package com.drarotro.mall.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.withdrawal.WithdrawalListBean;
import com.drarotro.mall.bussness.utils.MoneyUtils;

import java.util.List;

public class WithdrawalRecycleAdapter extends BaseQuickAdapter<WithdrawalListBean, BaseViewHolder> {

    public WithdrawalRecycleAdapter(List<WithdrawalListBean> list) {
        super(R.layout.item_withdrawal, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalListBean item) {
        String requestTime = item.getRequestTime();
        // Both stored values use the same scale; e.g. 12345 becomes 123.45 before formatting.
        double money = item.getMoney() * 0.01;
        double leftMoney = item.getLeftMoney() * 0.01;
        helper.setText(R.id.tv_time, requestTime)
                .setText(R.id.tv_money, mContext.getString(R.string.price_num, MoneyUtils.format2decimal(money)))
                .setText(R.id.tv_can_withdrawal, mContext.getString(R.string.price_num, MoneyUtils.format2decimal(leftMoney)))
                .setText(R.id.tv_withdrawal_way, item.getMethod())
                .setText(R.id.tv_withdrawal_describe, item.getStatusDesc());
    }
}
