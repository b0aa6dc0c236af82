/*
 * Binds deposit and application fee records to item_bond_history rows: the name, the session time
 * followed by "场", and the payment amount.
 */
package com.drarotro.mall.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.usercart.BondListBean;
import com.drarotro.mall.bussness.utils.MoneyUtils;

import java.util.List;

/**
 * 保证金 / 报名费记录
 */
public class BondHistoryAdapter extends BaseQuickAdapter<BondListBean, BaseViewHolder> {

    public BondHistoryAdapter(List<BondListBean> data) {
        super(R.layout.item_bond_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BondListBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_time, item.getSessionTime() + "场")
                .setText(R.id.tv_price, "¥" + MoneyUtils.changeF2Y(item.getPaymentMoney()));
    }
}
