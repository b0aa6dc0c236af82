/*
 * Plain Serializable holder for one message-type entry, with public mutable fields and no logic or
 * validation.
 */
package com.drarotro.mall.bussness.bean.message;

import java.io.Serializable;

/**
 * @description 消息类型
 */
public class MessageTypeBean implements Serializable {

    public String id;
    public String category;
    public String title;
    public String content;

    public long createTime;
    public String logoUrl;
    public int count;
}
