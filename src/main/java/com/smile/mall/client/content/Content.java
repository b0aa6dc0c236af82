package com.smile.mall.client.content;

/**
 * 请求以及应答，同步消息的上层通信协议，请求和应答消息必须在这下面
 */
public interface Content {

}
