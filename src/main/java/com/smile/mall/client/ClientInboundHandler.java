/*
 * Inbound pipeline stage that reports each Message read and each caught exception to a LogCapable,
 * then passes the event on unchanged.
 */
package com.smile.mall.client;

import com.smile.mall.client.log.LogCapable;
import com.smile.mall.client.msg.Message;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

/**
 * 客户端入站handler
 *
 */
public class ClientInboundHandler extends ChannelInboundHandlerAdapter {
  private final LogCapable logCapable;

  public ClientInboundHandler(LogCapable logCapable) {
    this.logCapable = logCapable;
  }

  @Override
  public void channelActive(ChannelHandlerContext context) throws Exception {
    super.channelActive(context);
  }

  @Override
  public void channelRead(ChannelHandlerContext context, Object msg) throws Exception {
    // Objects that are not Message instances are not logged but still travel on.
    if (msg instanceof Message) {
      logCapable.inLog((Message<?>) msg);
    }

    // Forwarding keeps the read flowing to later handlers.
    super.channelRead(context, msg);
  }

  @Override
  public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
    // The failure is reported before the default behavior passes it further along the pipeline.
    logCapable.exceptionCatch(cause);
    super.exceptionCaught(context, cause);
  }
}
