package com.smile.mall.client.content;

/**
 * 请求消息
 * <p>
 * 基本上所有消息体都必须有一个MessageDesc注解标注该消息
 */
public interface ReqContent extends Content {

}
