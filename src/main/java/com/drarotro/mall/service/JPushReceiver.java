/*
 * Handles JPush broadcasts for received custom messages and opened notifications. It reads the
 * saved room info from preferences and acts only when that JSON parses to a CommodityIdBean. In
 * that case it forwards the push's extra JSON over EventBus as an "event_change" message addressed
 * to CommodityDetailsActivity. Any other broadcast, or the same broadcasts while no room info
 * parses, is ignored.
 */
package com.drarotro.mall.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarotro.mall.activity.CommodityDetailsActivity;
import com.drarotro.mall.bussness.bean.CommodityIdBean;
import com.drarotro.mall.bussness.utils.AppConstants;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.bussness.utils.JsonUtils;
import com.drarotro.mall.config.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush自定义消息/通知点击：在拍卖房间内时交给房间处理
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())
                || JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // 拍卖房间内（进房时保存房间信息，退出时清除）
            String roomInfo = PreferenceUtil.getStringValue(PreferenceUtil.ROOM_INFO, AppConstants.ROOM_INFO_TYPE);
            // A null parse result, as for missing or unparsable room info, means no room is open,
            // so nothing is posted.
            if (JsonUtils.GsonToBean(roomInfo, CommodityIdBean.class) != null) {
                String pushJson = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
                EventBus.getDefault().post(new EventMessage<>(CommodityDetailsActivity.class, "event_change", pushJson));
            }
        }
    }
}
