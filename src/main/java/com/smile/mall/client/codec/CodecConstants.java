package com.smile.mall.client.codec;

/**
 * 定义编解码常量
 *
 */
public class CodecConstants {

  /** 报文头 */
  public static final int HEAD = 0xF1E2;

  /** 报文尾 */
  public static final int TAIL = 0xF2E1;

  /** 响应报文的标识位 */
  public static final int TYPE_RESP = 0;

  /** 请求报文的标识位 */
  public static final int TYPE_REQ = 1;

  /** 同步报文的标识位 */
  public static final int TYPE_SYNC = 2;
}
