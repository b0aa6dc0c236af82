/*
 * Shows each message's formatted creation time and its content, with the title prefixed in 【】
 * brackets when one is present.
 */
package com.drarotro.mall.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.message.MessageListBean;
import com.drarotro.mall.bussness.utils.CommonUtils;

import java.util.List;

public class MessageChildAdapter extends BaseQuickAdapter<MessageListBean.MessageChild, BaseViewHolder> {
    public MessageChildAdapter(List<MessageListBean.MessageChild> data) {
        super(R.layout.item_child_message, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageListBean.MessageChild item) {
        // A title "Order" with content "Shipped" gives 【Order】Shipped; a null or empty title shows
        // the content alone.
        holder.setText(R.id.tv_message_time, CommonUtils.getMsgDetailTimeFormat(item.getCreateTime()))
                .setText(R.id.tv_message_content, !TextUtils.isEmpty(item.getTitle()) ?
                        "【" + item.getTitle() + "】" + item.getContent() : item.getContent());
    }
}
