/*
 * Response body holding only a token string, built on RespContent and registered by MessageDesc as
 * client message 4097.
 */
package com.smile.mall.client.content.resp;

import com.smile.mall.client.base.MessageDesc;
import com.smile.mall.client.content.RespContent;

/**
 * 鉴权信息应答（客户端上传 token）
 */
@MessageDesc(client=true,messageId=4097,type="鉴权信息应答")
public class AuthRespContent extends RespContent {
	
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
}
