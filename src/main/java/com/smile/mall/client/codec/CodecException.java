/*
 * Checked error raised when a message cannot be encoded or a frame cannot be decoded.
 */
package com.smile.mall.client.codec;

public class CodecException extends Exception {

  public CodecException(String message) {
    super(message);
  }
}
