/*
 * Response message that adds an acknowledgement number to the base frame fields.
 */
package com.smile.mall.client.msg;

import com.smile.mall.client.content.RespContent;

/**
 * 响应消息
 */
public class RespMessage<T extends RespContent> extends Message {

	private int ackNo;

	public int getAckNo() {
		return ackNo;
	}

	public void setAckNo(int ackNo) {
		this.ackNo = ackNo;
	}
}
