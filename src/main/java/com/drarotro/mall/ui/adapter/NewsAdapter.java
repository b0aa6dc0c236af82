/*
 * Binds notification records into one of three row shapes, chosen by the layoutType passed in with
 * the layout resource. The two must match, because each branch sets ids that have to exist in that
 * layout. Type 0 shows sender, time, a friend line and content. Type 1 uses a fixed frozen-account
 * title when the sender name is empty, and any other value shows sender, time and content only.
 * MoneyUtils.getTimeYMDHMS formats the times.
 */
package com.drarotro.mall.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.usercart.NewsBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.MoneyUtils;

import java.util.List;

/**
 * 通知
 *
 */
public class NewsAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
    /**
     * Fixed for the adapter's whole life, so every row takes the same branch of convert.
     */
    private int layoutType;

    public NewsAdapter(int layoutResId, List<NewsBean> data, int layoutType) {
        super(layoutResId, data);
        this.layoutType = layoutType;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {

        if (layoutType == 0) {

            // setText returns the holder, so the four setters chain on the same row.
            helper.setText(R.id.tv_name, "发送人 " + item.sendUsername)
                    .setText(R.id.tv_time, MoneyUtils.getTimeYMDHMS(item.createTime))
                    .setText(R.id.tv_friend, "你的好友" + item.sendUsername)
                    .setText(R.id.tv_content, item.content);

            ImageView img = helper.convertView.findViewById(R.id.iv_head);
            // The listener is reset on each bind, and the fast double click check ends a repeated
            // tap early.
            helper.convertView.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonUtils.isFastDoubleClick()) {
                        return;
                    }
                }
            });

        } else if (layoutType == 1) {
            // TextUtils.isEmpty treats a null name and an empty name alike, so both get the fixed
            // title.
            helper.setText(R.id.tv_name, TextUtils.isEmpty(item.sendUsername) ? "账号冻结通知" : item.sendUsername)
                    .setText(R.id.tv_time, MoneyUtils.getTimeYMDHMS(item.createTime))
                    .setText(R.id.tv_content, item.content);

            helper.convertView.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonUtils.isFastDoubleClick()) {
                        return;
                    }
                }
            });
        } else {
            helper.setText(R.id.tv_name, item.sendUsername)
                    .setText(R.id.tv_time, MoneyUtils.getTimeYMDHMS(item.createTime))
                    .setText(R.id.tv_content, item.content);

            ImageView img = helper.convertView.findViewById(R.id.iv_head);

        }


    }
}
