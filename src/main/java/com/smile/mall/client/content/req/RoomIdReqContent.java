/*
 * Room entry request body holding one long room id, which MessageDesc registers as client message
 * 3.
 */
package com.smile.mall.client.content.req;

import com.smile.mall.client.base.MessageDesc;
import com.smile.mall.client.content.ReqContent;

/**
 * 按房间id进入房间
 */
@MessageDesc(client=true,messageId=3,type="按房间id请求进入房间")
public class RoomIdReqContent implements ReqContent {
	
	//房间id
	private long roomId;

	public long getRoomId() {
		return roomId;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}
	
}
