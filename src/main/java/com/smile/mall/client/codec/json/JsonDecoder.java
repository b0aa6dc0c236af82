/*
 * Turns a JSON message body in a Netty buffer into a Content object of the requested class by
 * reading it as a UTF-8 string and parsing it with fastjson.
 */
package com.smile.mall.client.codec.json;

import com.alibaba.fastjson.JSON;
import com.smile.mall.client.base.ContentType;
import com.smile.mall.client.codec.Decoder;
import com.smile.mall.client.content.Content;

import io.netty.buffer.ByteBuf;

import java.nio.charset.Charset;

public class JsonDecoder extends Decoder {
	
	private final static  Charset UTF8 = Charset.forName("utf-8");
	
	/**
	 * Expects dataBuf to hold at least contentLen readable bytes; if it holds fewer, Netty's
	 * readBytes throws.
	 */
	@Override
	protected Content decodeContent(ByteBuf dataBuf, int contentLen, Class<? extends Content> clazz) {
		
		//不用数组转，直接buf读个字符串就行
		
		ByteBuf readBytes = dataBuf.readBytes(contentLen);
		
		String jsonStr = readBytes.toString(UTF8);
		// readBytes hands back a new buffer that this method owns, so it is released once the
		// string is built.
		readBytes.release();
		
		return JSON.parseObject(jsonStr, clazz);
		
	}

	@Override
	public ContentType getContentType() {
		return ContentType.JSON;
	}
	
	

}
