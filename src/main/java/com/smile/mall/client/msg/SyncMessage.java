package com.smile.mall.client.msg;

import com.smile.mall.client.content.SyncContent;

/**
 * 同步消息
 */
public class SyncMessage<T extends SyncContent> extends Message {

}
