/*
 * Sync message for the end of an auction, with message id 12292, carrying the winner's user id as
 * a nullable Long and a text message.
 */
package com.smile.mall.client.content.sync;

import com.smile.mall.client.base.MessageDesc;
import com.smile.mall.client.content.SyncContent;

/**
 * 竞拍大厅 结束竞拍
 */
@MessageDesc(messageId=12292,type="拍卖结束")
public class AuctionEndContent implements SyncContent {
	
	
	/**
	 * 胜利者用户id
	 */
	private Long userId;
	
	private  String msg;

	public String getMsg() {
		return msg;
	}
	public Long getUserId() {
		return userId;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	
	

}
