package com.smile.mall.client.msg;

import com.smile.mall.client.content.ReqContent;

/**
 * 请求消息
 */
public class ReqMessage<T extends ReqContent> extends Message{

}
