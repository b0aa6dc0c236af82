/*
 * Renders red-packet records as one flat list of two row kinds: date header rows of type 0 and
 * record rows of type 1, each mapped to its own layout through addItemType.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.MuiltyRedPackDetailBean;
import com.drarotro.mall.bussness.bean.RedPackDetailBean;
import com.drarotro.mall.bussness.utils.MoneyUtils;

import java.util.List;

public class RedPackDetailListAdapter extends BaseMultiItemQuickAdapter<MuiltyRedPackDetailBean, BaseViewHolder> {
    private Context context;
    public RedPackDetailListAdapter(Context context, List<MuiltyRedPackDetailBean> data) {
        super(data);
        this.context = context;
        addItemType( 0, R.layout.item_red_pack_detail_title);
        addItemType( 1, R.layout.item_red_pack_detail_content);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MuiltyRedPackDetailBean item) {
        // The view type is the one registered for the item's kind; a header fills only the date,
        // while a record fills title, amount, time and status.
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_red_pack_title, item.date);
                break;
            case 1:
                RedPackDetailBean redPackDetailBean = item.data;
                // A record with null data leaves the recycled row's texts as they were.
                if (redPackDetailBean != null) {
                    helper.setText(R.id.tv_red_pack_title, redPackDetailBean.typeDesc);
                    // money is scaled by 0.01 before formatting, so 1234 becomes 12.34, and the
                    // result is inserted into the price_num string resource.
                    helper.setText(R.id.tv_red_pack_amount, context.getString(R.string.price_num, MoneyUtils.format2decimal(redPackDetailBean.money * 0.01)));
                    helper.setText(R.id.tv_red_pack_time, redPackDetailBean.createTime);
                    helper.setText(R.id.tv_red_pack_status, redPackDetailBean.statusDesc);
                }
                break;
        }
    }

}
