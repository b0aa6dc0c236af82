/*
 * Outbound pipeline stage that forwards every write, with its promise, unchanged toward the
 * socket.
 */
package com.smile.mall.client;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;

/**
 * 客户端出站handler
 *
 */
public class ClientOutboundHandler extends ChannelOutboundHandlerAdapter {

  @Override
  public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise)
      throws Exception {
    // Passing the promise along lets the writer learn when the write finishes.
    super.write(ctx, msg, promise);
  }
}
