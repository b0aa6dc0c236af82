/*
 * Mutable description of one message type: numeric id, unique name, Content class, and whether it
 * is a client message. The encoder finds one by Content class to stamp the message id, and the
 * decoder finds one by id to choose the class the body is decoded into.
 */
package com.smile.mall.client.base;

import com.smile.mall.client.content.Content;

/**
 * 报文描述：用于描述报文的基础信息/相关属性
 *
 */
public class ContentMetadata {

  /** 报文ID */
  private int messageId;

  /** 报文唯一名称 */
  private String name;

  /**
   * 报文类型 <br>
   * 1、请求类型 <br>
   * 2、响应类型 <br>
   * 3、同步类型
   */
  private Class<? extends Content> type;

  /** 是否为客户端报文，true:客户端报文，false：服务端报文 */
  private boolean client;

  public ContentMetadata() {}

  public int getMessageId() {
    return messageId;
  }

  public void setMessageId(int messageId) {
    this.messageId = messageId;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Class<? extends Content> getType() {
    return type;
  }

  public void setType(Class<? extends Content> type) {
    this.type = type;
  }

  public boolean isClient() {
    return client;
  }

  public void setClient(boolean client) {
    this.client = client;
  }

  /**
   * Shows only the name, which is null until setName runs.
   */
  @Override
  public String toString() {
    return name;
  }
}
