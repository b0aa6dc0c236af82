/*
 * Contract for the messaging client: init loads message descriptions, connect opens a connection
 * with a chosen content type, and the send methods push requests, responses and sync notices over
 * it; close ends the connection.
 */
package com.smile.mall.client;

import android.content.Context;

import com.smile.mall.client.base.ContentType;
import com.smile.mall.client.content.ReqContent;
import com.smile.mall.client.content.RespContent;
import com.smile.mall.client.content.SyncContent;
import com.smile.mall.client.handler.RespHandler;

import java.io.Closeable;
import java.io.IOException;

/**
 * 客户端接口
 *
 */
public interface Client extends Closeable {

  /**
   * 初始化客户端运行所依赖的环境 1、加载所有的描述信息到缓存中
   *
   */
  void init(Context context) throws IOException, ClassNotFoundException;

  /**
   * 连接服务器
   *
   */
  void connect(String host, int port, ContentType type) throws InterruptedException;

  /** 发送请求 */
  void sendReq(ReqContent req);

  /**
   * Sends a request and hands along a handler for the response that matches it.
   */
  void sendReq(ReqContent req, RespHandler<? extends RespContent> respHandler);

  /** 发送响应 */
  void sendResp(RespContent resp);

  /** 发送同步通知 */
  void sendSyn(SyncContent syn);
}
