/*
 * Pairs requests with responses: uncheck records a sent request's handler, and check runs the
 * handler matching a received response.
 */
package com.smile.mall.client.check;

import com.smile.mall.client.msg.RespMessage;
import com.smile.mall.client.promise.ReqSupportPromise;

import io.netty.channel.ChannelHandlerContext;

/**
 * 报文校验能力
 *
 */
public interface MessageCheckCapable {
  void check(RespMessage msg, ChannelHandlerContext ctx);

  void uncheck(ReqSupportPromise reqSupportPromise);
}
