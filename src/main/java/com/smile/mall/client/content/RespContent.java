/*
 * Base class for response messages, holding the acknowledgement number that each response subclass
 * inherits.
 */
package com.smile.mall.client.content;

/**
 * 收到请求的应答
 */
public class RespContent implements Content {
	
	/**
	 * 确认号
	 */
	private int ackNo;

	public int getAckNo() {
		return ackNo;
	}

	public void setAckNo(int ackNo) {
		this.ackNo = ackNo;
	}
	
	
	
}
