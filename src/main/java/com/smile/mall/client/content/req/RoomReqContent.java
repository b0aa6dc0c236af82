/*
 * Request for a room, with message id 4 and marked client=true, identified by a session id, a
 * session time and a product id. The ids are primitive longs that read as 0 when unset, while the
 * session time is a String that stays null until set.
 */
package com.smile.mall.client.content.req;

import com.smile.mall.client.base.MessageDesc;
import com.smile.mall.client.content.ReqContent;

/**
 * 竞拍大厅房间交互
 */
@MessageDesc(client=true,messageId=4,type="请求分配房间")
public class RoomReqContent implements ReqContent {
	
	//截拍场次id
	private long sessionId;
	
	/**
	 * 截拍场次时间
	 */
	private String sessionTime;
	//商品id
	private long skuId;
	
	public long getSessionId() {
		return sessionId;
	}
	public String getSessionTime() {
		return sessionTime;
	}
	public long getSkuId() {
		return skuId;
	}
	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}
	public void setSessionTime(String sessionTime) {
		this.sessionTime = sessionTime;
	}
	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}
	
	
	
}
