/*
 * Request to leave a room, with message id 1 and marked client=true, carrying one flag that says
 * whether the exit is forced.
 */
package com.smile.mall.client.content.req;

import com.smile.mall.client.base.MessageDesc;
import com.smile.mall.client.content.ReqContent;

@MessageDesc(client=true,messageId=1,type="请求退出房间")
public class ExitRoomReqContent implements ReqContent {
	
	/**
	 * 是否强制退出
	 */
	private boolean forceExit;
	
	public boolean isForceExit() {
		return forceExit;
	}

	public void setForceExit(boolean forceExit) {
		this.forceExit = forceExit;
	}

}
