/*
 * Bid reply with message id 4099, adding a success flag, an int type code and a text message to
 * the inherited acknowledgement number.
 */
package com.smile.mall.client.content.resp;

import com.smile.mall.client.base.MessageDesc;
import com.smile.mall.client.content.RespContent;

@MessageDesc(messageId=4099,type="出价应答")
public class OfferRespContent extends RespContent {
	
	private boolean succeed;
	
	private int type;
	
	private String msg;

	public String getMsg() {
		return msg;
	}

	public int getType() {
		return type;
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

	public void setType(int type) {
		this.type = type;
	}
	
	

}
