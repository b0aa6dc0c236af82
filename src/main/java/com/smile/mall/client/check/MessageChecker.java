/*
 * Keeps a table from request flow number to response handler; uncheck adds an entry, and check
 * runs and drops the entry keyed by a response's ack number.
 */
package com.smile.mall.client.check;

import com.smile.mall.client.handler.RespHandler;
import com.smile.mall.client.msg.RespMessage;
import com.smile.mall.client.promise.ReqSupportPromise;

import io.netty.channel.ChannelHandlerContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 报文检测器，主要用于检测接收到的响应是否执行绑定的 {@link RespHandler} 回调
 *
 */
public class MessageChecker implements MessageCheckCapable {

  /**
   * A second request with the same flow number replaces the earlier handler.
   */
  private final Map<Integer, RespHandler> uncheckedMsgMap = new HashMap<>();

  private static MessageChecker instance;

  @Override
  public void check(RespMessage msg, ChannelHandlerContext ctx) {
    RespHandler respHandler = uncheckedMsgMap.get(msg.getAckNo());
    if (respHandler != null) {
      respHandler.resp(msg.getData(), ctx);
      // Removal makes each handler one-shot; a response with no entry, or with a null handler, is
      // ignored.
      uncheckedMsgMap.remove(msg.getAckNo());
    }
  }

  @Override
  public void uncheck(ReqSupportPromise reqSupportPromise) {
    uncheckedMsgMap.put(reqSupportPromise.getFlowNo(), reqSupportPromise.getRespHandler());
  }
}
