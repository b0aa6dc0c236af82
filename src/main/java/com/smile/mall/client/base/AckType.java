package com.smile.mall.client.base;

/**
 * 应答报文类型
 *
 */
public enum AckType {

  /** 非应答 */
  NONE,

  /** 普通应答 */
  COMMON,

  /** 特殊应答 */
  SPECIAL;
}
