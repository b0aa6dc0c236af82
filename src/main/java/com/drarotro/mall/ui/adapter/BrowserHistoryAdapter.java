/*
 * Binds browsing-history entries into rows with name, formatted sale price and image, and hides
 * the type and session labels the layout also holds. Each row's delete icon reports the row
 * position to a ChoiceListener set through setListener. Tapping the row itself opens
 * NewCommodityDetailsActivity for the entry's spu id.
 */
package com.drarotro.mall.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.activity.NewCommodityDetailsActivity;
import com.drarotro.mall.bussness.bean.BrowseListBean;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;
import com.drarotro.mall.bussness.utils.listener.ChoiceListener;

import java.util.List;

/**
 * 浏览记录适配器
 */
public class BrowserHistoryAdapter extends BaseQuickAdapter<BrowseListBean, BaseViewHolder> {
    /**
     * Must be set through setListener before any delete icon is tapped, because the click handler
     * calls it without a null check.
     */
    private ChoiceListener deleteListener;

    /**
     * 构造函数
     */
    public BrowserHistoryAdapter(List<BrowseListBean> data) {
        super(R.layout.item_browsing_history, data);
    }

    /**
     * 设置监听
     */
    public void setListener(ChoiceListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BrowseListBean bean) {
        baseViewHolder.setText(R.id.tv_name, bean.getName());
        TextView textView = baseViewHolder.itemView.findViewById(R.id.tv_price);
        CommonUtils.setTextMoney(MoneyUtils.changeF2Y(bean.getSalePrice()), textView);
        ImageView view = baseViewHolder.itemView.findViewById(R.id.iv_commodity);
        ImageDisplayUtils.display(CommonUtils.getContext(), view, bean.getImageUrl());
        baseViewHolder.setVisible(R.id.tv_type, false);
        baseViewHolder.setVisible(R.id.tv_session, false);
        //删除
        baseViewHolder.itemView.findViewById(R.id.iv_item_browser_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // The listener receives the position at tap time rather than the bean, so it has
                // to map that position back to the data itself.
                deleteListener.onClick(baseViewHolder.getLayoutPosition());
            }
        });
        //条目点击
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // mContext is the adapter's context, cast to Activity here, and the third argument
                // is passed as null.
                NewCommodityDetailsActivity.startActivity((Activity) mContext, bean.getSpuId(), null);
            }
        });
    }
}
