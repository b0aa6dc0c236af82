package com.smile.mall.client;

/**
 * 资源类占位
 *
 */
public final class R {

  private R() {}
}
