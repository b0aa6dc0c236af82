package com.smile.mall.client.content.sync;

import com.smile.mall.client.base.MessageDesc;
import com.smile.mall.client.content.SyncContent;

/**
 * 心跳请求
 */
@MessageDesc(client=true,messageId=12290,type="心跳")
public class HeartbeatReqContent implements SyncContent {
	
	

}
