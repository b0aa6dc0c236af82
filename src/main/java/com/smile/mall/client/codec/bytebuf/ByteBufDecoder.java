/*
 * Declares a class in the byte-buffer codec package that has no members.
 */
package com.smile.mall.client.codec.bytebuf;

public class ByteBufDecoder {

}
