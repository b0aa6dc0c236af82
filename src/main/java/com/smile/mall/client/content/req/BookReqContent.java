/*
 * Booking request with message id 5, marked client=true, carrying one target payment amount as a
 * primitive long, which reads as 0 when unset.
 */
package com.smile.mall.client.content.req;

import com.smile.mall.client.base.MessageDesc;
import com.smile.mall.client.content.ReqContent;

/**
 * 预约请求
 */
@MessageDesc(client=true,messageId=5,type="预约请求")
public class BookReqContent implements ReqContent {
	
	/**
	 * 目标支付金额
	 */
	private long targetPayAmount;

	public long getTargetPayAmount() {
		return targetPayAmount;
	}

	public void setTargetPayAmount(long targetPayAmount) {
		this.targetPayAmount = targetPayAmount;
	}

	
}
