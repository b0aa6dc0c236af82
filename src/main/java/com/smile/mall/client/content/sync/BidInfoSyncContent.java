/*
 * Sync message for a single bid, with message id 12289. It carries the bidder's avatar URL,
 * nickname, phone and user id, along with the bid price, bid time, countdown end time and a
 * red-packet amount. The numeric fields are primitive longs, so unset values read as 0, while the
 * String fields read as null. This class does not fix units for the prices or times.
 */
package com.smile.mall.client.content.sync;

import com.smile.mall.client.base.MessageDesc;
import com.smile.mall.client.content.SyncContent;

/**
 * 竞拍大厅--竞拍信息同步
 */
@MessageDesc(messageId=12289,type="竞价信息同步")
public class BidInfoSyncContent implements SyncContent{
	
	/**
	 * 用户头像
	 */
	private String avatarUrl;
	/**
	 * 出价金额
	 */
	private long bidPrice;
	
	/**
	 * 出价时间
	 */
	private long bidTime;
	
	/**
	 * 倒计时间
	 */
	private long countDownEndTime;
	
	/**
	 * 出价用户 昵称
	 */
	private String nickName;
	
	/**
	 * 出价用户 手机号
	 */
	private String phone;
	
	/**
	 * 天降红包价格
	 */
	private long redPackage;
	
	/**
	 * 出价用户 用户id
	 */
	private long userId;
	
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public long getBidPrice() {
		return bidPrice;
	}
	public long getBidTime() {
		return bidTime;
	}
	public long getCountDownEndTime() {
		return countDownEndTime;
	}
	public String getNickName() {
		return nickName;
	}
	public String getPhone() {
		return phone;
	}
	public long getRedPackage() {
		return redPackage;
	}
	public long getUserId() {
		return userId;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public void setBidPrice(long bidPrice) {
		this.bidPrice = bidPrice;
	}
	public void setBidTime(long bidTime) {
		this.bidTime = bidTime;
	}
	public void setCountDownEndTime(long countDownEndTime) {
		this.countDownEndTime = countDownEndTime;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setRedPackage(long redPackage) {
		this.redPackage = redPackage;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	
	

}
