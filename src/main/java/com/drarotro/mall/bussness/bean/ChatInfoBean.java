/*
 * Pairs a cn.jpush.im Message with the recipient's name, id, icon and unread count.
 */
package com.drarotro.mall.bussness.bean;

import cn.jpush.im.android.api.model.Message;

public class ChatInfoBean {

    public Message msg;
    public String toUserName;
    public String toUserId;
    public String merchantIcon;
    public int unRead;
}
