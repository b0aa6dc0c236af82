/*
 * Binds each parameter bean's key and value into the name and content views of the fixed
 * comodity_params layout, and logs each value before showing it.
 */
package com.drarotro.mall.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.ParamsBean;
import com.drarotro.mall.bussness.utils.LogUtils;

import java.util.List;

public class ParamsAdapter extends BaseQuickAdapter<ParamsBean, BaseViewHolder> {

    public ParamsAdapter(List<ParamsBean> data) {
        super(R.layout.comodity_params, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ParamsBean o) {
        LogUtils.d("参数测试"+o.getValue());
        holder.setText(R.id.tv_params_name,o.getKey());
        holder.setText(R.id.tv_params_content,o.getValue());
    }
}
