package com.drarotro.mall.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.ChatInfoBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ImageDisplayUtils;
import com.drarotro.mall.config2.AppConfig;
import com.drarotro.mall.im.JMessageLoginHelper;

import java.util.List;

/**
 * 消息列表适配器
 */
public class ChatListAdapter extends BaseQuickAdapter<ChatInfoBean, BaseViewHolder> {


    public ChatListAdapter(List<ChatInfoBean> mData) {
        super(R.layout.item_msgtype, mData);

    }

    @Override
    protected void convert(BaseViewHolder helper, ChatInfoBean chatInfoBean) {
        Message msg = chatInfoBean.msg;
        helper.setText(R.id.tv_name, chatInfoBean.toUserName);
        if (msg != null) {
            helper.setText(R.id.tv_time, CommonUtils.getMsgDetailTimeFormat(msg.getCreateTime()))
                    .setText(R.id.tv_content, getPreviewText(msg));
        }

        TextView unread = helper.convertView.findViewById(R.id.tv_unread);
        TextView tvLable = helper.convertView.findViewById(R.id.tv_lable);
        ImageView ivHead = helper.convertView.findViewById(R.id.iv_head);

        // 判断是否为官方消息，官方消息手动添加标签
        if (AppConfig.databaseName.equals(chatInfoBean.toUserId)) {
            tvLable.setVisibility(View.VISIBLE);
            ivHead.setImageResource(R.mipmap.smile_chat_logo);
        } else {
            tvLable.setVisibility(View.GONE);
            ImageDisplayUtils.displayRound(mContext, ivHead, chatInfoBean.merchantIcon);
        }

        // 未读消息提示
        if (chatInfoBean.unRead > 0) {
            unread.setVisibility(View.VISIBLE);
            // 动态设置未读消息数量
            if (chatInfoBean.unRead > 99) {
                unread.setText("99+");
            } else {
                unread.setText(chatInfoBean.unRead + "");
            }
        } else {
            unread.setVisibility(View.GONE);
        }

        helper.convertView.setOnClickListener(v -> {
            JMessageLoginHelper.LoginJMessage(new ChatStartCallback(this, chatInfoBean));
        });
    }

    /**
     * 获取消息内容
     */
    private String getPreviewText(Message lastMsg) {

        String result = "";
        switch (lastMsg.getContentType()) {
            case text:
                result = ((TextContent) lastMsg.getContent()).getText();
                break;
            case image:
                result = "[图片]";
                break;
        }
        return result;
    }
}
