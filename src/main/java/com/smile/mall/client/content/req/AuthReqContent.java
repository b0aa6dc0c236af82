/*
 * Request message with id 0 and no fields; unlike the other requests here, it does not set
 * client=true.
 */
package com.smile.mall.client.content.req;

import com.smile.mall.client.base.MessageDesc;
import com.smile.mall.client.content.ReqContent;

@MessageDesc(messageId=0,type="请求客户端上传鉴权信息")
public class AuthReqContent implements ReqContent {
	
}
