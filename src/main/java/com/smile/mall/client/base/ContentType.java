/*
 * Enum of body encodings, each with a one-byte code; JSON, with code 1, is the only constant.
 */
package com.smile.mall.client.base;

/**
 * 报文内容编码类型，code 写入报文头（第 7 个字节），解码时须与解码器的类型一致
 */
public enum ContentType {

  /** JSON 编码 */
  JSON((byte) 1);

  private final byte code;

  ContentType(byte code) {
    this.code = code;
  }

  public byte getCode() {
    return code;
  }
}
