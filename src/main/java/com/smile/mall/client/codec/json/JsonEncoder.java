/*
 * Serializes a Content object to a JSON string with fastjson and writes it as UTF-8 into a new
 * unpooled buffer, reporting JSON as its content type.
 */
package com.smile.mall.client.codec.json;

import com.alibaba.fastjson.JSON;
import com.smile.mall.client.base.ContentType;
import com.smile.mall.client.codec.Encoder;
import com.smile.mall.client.content.Content;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.Charset;

/**
 * json编码器
 */
public class JsonEncoder extends Encoder {

	private static final Charset UTF8 = Charset.forName("utf-8");

	@Override
	protected ByteBuf encodeBody(Content reponse) {

		String bodyJson = JSON.toJSONString(reponse);

		// Unpooled.buffer() grows as it is written, so the body length need not be known first.
		ByteBuf bodyBuf = Unpooled.buffer();
		bodyBuf.writeCharSequence(bodyJson, UTF8);

		return bodyBuf;
	}

	@Override
	public ContentType getContentType() {
		return ContentType.JSON;
	}

}
