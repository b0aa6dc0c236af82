/*
 * Booking reply with message id 4100, adding a success flag, a text message and an order id to the
 * inherited acknowledgement number.
 */
package com.smile.mall.client.content.resp;

import com.smile.mall.client.base.MessageDesc;
import com.smile.mall.client.content.RespContent;

/**
 * 预约应答
 */
@MessageDesc(messageId=4100,type="预约应答")
public class BookRespContent extends RespContent {
	
	private boolean succeed;
	
	private String msg;
	
	/**
	 * 订单id，表示这个人有预约
	 */
	private Long orderId;
	
	public String getMsg() {
		return msg;
	}

	public Long getOrderId() {
		return orderId;
	}

	public boolean isSucceed() {
		return succeed;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public void setSucceed(boolean succeed) {
		this.succeed = succeed;
	}

	
	
	
	

}
