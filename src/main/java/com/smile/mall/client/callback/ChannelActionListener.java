/*
 * Callbacks mirroring Netty channel events: unregistration, activation, a read with its object,
 * and a caught exception; unregistration and exception callbacks may throw IOException.
 */
package com.smile.mall.client.callback;

import io.netty.channel.ChannelHandlerContext;

import java.io.IOException;

/**
 * channel相关的事件监听器
 *
 */
public interface ChannelActionListener {

  void channelUnregistered(ChannelHandlerContext ctx) throws IOException;

  void channelActive(ChannelHandlerContext ctx);

  void channelRead(ChannelHandlerContext ctx, Object o);

  void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws IOException;
}
