/*
 * Base of encoder and decoder, giving each the shared metadata loader and requiring it to name the
 * content type it handles.
 */
package com.smile.mall.client.codec;

import com.smile.mall.client.base.ContentType;
import com.smile.mall.client.loader.ContentMetadataLoader;
import com.smile.mall.client.loader.SimpleContentDescLoader;

/**
 * 编解码器
 *
 */
public abstract class Codec {

  protected final ContentMetadataLoader metadataLoader;

  protected Codec() {
    this.metadataLoader = SimpleContentDescLoader.getInstance();
  }

  /**
   * 获取编解码器适用的 {@link ContentType}
   *
   * @return {@link ContentType}
   */
  public abstract ContentType getContentType();
}
