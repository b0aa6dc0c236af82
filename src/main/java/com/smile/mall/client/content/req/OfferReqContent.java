/*
 * Bid request body holding one long price, which MessageDesc registers as client message 2.
 */
package com.smile.mall.client.content.req;

import com.smile.mall.client.base.MessageDesc;
import com.smile.mall.client.content.ReqContent;

/**
 * 出价请求
 */
@MessageDesc(client=true,messageId=2,type="出价请求")
public class OfferReqContent implements ReqContent {
	
	/**
	 * 出价金额（分）
	 */
	private long price;

	public long getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}
	
}
