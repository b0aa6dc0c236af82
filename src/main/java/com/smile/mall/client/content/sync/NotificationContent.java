/*
 * Sync notification with message id 12291, carrying a hint message, an int notification type and
 * an online head count; unset numbers read as 0 and an unset message as null.
 */
package com.smile.mall.client.content.sync;

import com.smile.mall.client.base.MessageDesc;
import com.smile.mall.client.content.SyncContent;

/**
 * 通知信息
 */
@MessageDesc(messageId=12291,type="通知信息")
public class NotificationContent implements SyncContent {
	
	//消息提示
	private String msg;
	
	/**
	 * 通知类型
	 */
	private int type;
	/**
	 * 在线人数
	 */
	private int peopleCount;
	
	public String getMsg() {
		return msg;
	}
	public int getPeopleCount() {
		return peopleCount;
	}
	public int getType() {
		return type;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setPeopleCount(int peopleCount) {
		this.peopleCount = peopleCount;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
	
	
	

}
