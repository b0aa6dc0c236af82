package com.smile.mall.client.content;

/**
 * 同步消息类
 */
public interface SyncContent extends Content {

}
