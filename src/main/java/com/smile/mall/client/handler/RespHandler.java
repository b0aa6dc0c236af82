/*
 * Callback contract for handling one decoded response content on its Netty channel.
 */
package com.smile.mall.client.handler;

import com.smile.mall.client.content.Content;

import io.netty.channel.ChannelHandlerContext;

public interface RespHandler<T extends Content> {

    void resp(T content, ChannelHandlerContext ctx);
}
