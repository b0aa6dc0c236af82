/*
 * Binds commodity labels to rows showing each label's name and icon. When the adapter is built
 * with isShow true, each row also shows a description line. The caller chooses the row layout.
 */
package com.drarotro.mall.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.NewCommodityDetailBean;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;

import java.util.List;

public class LableAdater extends BaseQuickAdapter<NewCommodityDetailBean.LabelsBean, BaseViewHolder> {
    private boolean showDescription;

    public LableAdater(int layoutResId, List<NewCommodityDetailBean.LabelsBean> data, boolean isShow) {
        super(layoutResId, data);
        this.showDescription = isShow;
    }

    @Override
    protected void convert(BaseViewHolder holder, NewCommodityDetailBean.LabelsBean item) {
        holder.setText(R.id.tv_lable_name, item.getName());
        ImageView liv = holder.itemView.findViewById(R.id.iv_lable_logo);
        ImageDisplayUtils.display(mContext, liv, item.getIconUrl());
        // When false, tv_lable_content is never touched, so the caller's layout need not contain
        // it. When true, an empty description is written as "" so a recycled row loses its old
        // text.
        if (showDescription) {
            if (TextUtils.isEmpty(item.getDescription())) {
                holder.setText(R.id.tv_lable_content, "");
            } else {
                holder.setText(R.id.tv_lable_content, item.getDescription());
            }

        }

    }
}
