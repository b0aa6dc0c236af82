/*
 * Handles the result of starting an IM session for one chat entry. On result code 0 it posts a
 * COUNT_CHANGE event carrying the entry's unread count, then opens ChatActivity with the peer's
 * name, id and merchant icon as extras. Any other code is only logged.
 */
package com.drarotro.mall.ui.adapter;

import android.content.Intent;

import cn.jpush.im.api.BasicCallback;

import com.drarotro.mall.bussness.bean.ChatInfoBean;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.bus.EventBusUtils;
import com.drarotro.mall.ui.activity.chat.ChatActivity;

class ChatStartCallback extends BasicCallback {
    final ChatInfoBean bean;
    final ChatListAdapter adapter;

    ChatStartCallback(ChatListAdapter adapter, ChatInfoBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void gotResult(int i, String s) {
        LogUtils.e("启动im", "code=" + i + ";  msg=" + s);
        // Only code 0 continues, and the count event is posted before the chat screen is started.
        if (i == 0) {
            EventBusUtils.post(new EventBusModel("COUNT_CHANGE", bean.unRead));
            Intent intent = new Intent(CommonUtils.getContext(), ChatActivity.class);
            intent.putExtra("extra_string", bean.toUserName);
            intent.putExtra("extra_id", bean.toUserId);
            intent.putExtra("extra_card", bean.merchantIcon);
            ActivityUtils.startActivity(intent);
        }
    }
}
