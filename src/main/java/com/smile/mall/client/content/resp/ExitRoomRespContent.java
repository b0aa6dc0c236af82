/*
 * Reply to an exit-room request, with message id 4096, adding a success flag and an error message
 * to the inherited acknowledgement number.
 */
package com.smile.mall.client.content.resp;

import com.smile.mall.client.base.MessageDesc;
import com.smile.mall.client.content.RespContent;

@MessageDesc(messageId=4096,type="退出房间应答")
public class ExitRoomRespContent extends RespContent {
	
	/**
	 * 是否成功
	 */
	private boolean succeed;
	
	/**
	 * 错误信息
	 */
	private String msg;

	public String getMsg() {
		return msg;
	}

	public boolean isSucceed() {
		return succeed;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSucceed(boolean succeed) {
		this.succeed = succeed;
	}
	
	

}
