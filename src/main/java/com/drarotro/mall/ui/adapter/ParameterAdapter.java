/*
 * Binds each parameter bean's key and value into the name and content text views of a layout
 * resource the caller supplies; that layout must contain both view IDs.
 */
package com.drarotro.mall.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.ParamsBean;

import java.util.List;

public class ParameterAdapter extends BaseQuickAdapter<ParamsBean, BaseViewHolder>{
    boolean showDivider;
    public ParameterAdapter(int layoutResId, List<ParamsBean> data,boolean showDivider) {
        super(layoutResId, data);
        this.showDivider=showDivider;
    }

    @Override
    protected void convert(BaseViewHolder holder, ParamsBean o) {
        holder.setText(R.id.tv_params_name,o.getKey());
        holder.setText(R.id.tv_params_content,o.getValue());
    }
}
