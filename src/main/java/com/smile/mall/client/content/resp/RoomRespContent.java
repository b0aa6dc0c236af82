/*
 * Reply to a room request, with message id 4098, adding a success flag, room data, a text message,
 * an offer history list and a state from EnterRoomErrorEnum to the inherited acknowledgement
 * number, plus flags named bidder, finish, pay and reserve. Every field is a plain getter and
 * setter pair with no checks. The object fields data, offerHistory, state and msg stay null until
 * set, so readers must test for null.
 */
package com.smile.mall.client.content.resp;

import com.smile.mall.client.base.MessageDesc;
import com.smile.mall.client.content.RespContent;
import com.smile.mall.client.content.vo.RoomInfoVo;
import com.smile.mall.client.content.vo.SyncAuctionBidRecordVo;
import com.smile.mall.client.enums.EnterRoomErrorEnum;

import java.util.List;

/**
 * 申请房间响应，成功时还带有房间信息和出价历史
 */
@MessageDesc(messageId=4098,type="申请房间响应")
public class RoomRespContent extends RespContent {

	private boolean succeed;

	/**
	 * 房间返回数据
	 */
	private RoomInfoVo data;

	private String msg;
	
	private boolean bidder;
	
	/**
	 * 出价历史
	 */
	private List<SyncAuctionBidRecordVo> offerHistory;
	
	private EnterRoomErrorEnum state;
	
	private boolean finish;
	
	private boolean pay;
	
	private boolean reserve;

	public RoomInfoVo getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Returns the stored list itself and not a copy, so changes made through it show up in this
	 * response.
	 */
	public List<SyncAuctionBidRecordVo> getOfferHistory() {
		return offerHistory;
	}

	public EnterRoomErrorEnum getState() {
		return state;
	}

	public boolean isBidder() {
		return bidder;
	}

	public boolean isFinish() {
		return finish;
	}

	public boolean isPay() {
		return pay;
	}

	public boolean isReserve() {
		return reserve;
	}

	public boolean isSucceed() {
		return succeed;
	}

	public void setBidder(boolean bidder) {
		this.bidder = bidder;
	}

	public void setData(RoomInfoVo data) {
		this.data = data;
	}

	public void setFinish(boolean finish) {
		this.finish = finish;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOfferHistory(List<SyncAuctionBidRecordVo> offerHistory) {
		this.offerHistory = offerHistory;
	}

	public void setPay(boolean pay) {
		this.pay = pay;
	}

	public void setReserve(boolean reserve) {
		this.reserve = reserve;
	}

	public void setState(EnterRoomErrorEnum state) {
		this.state = state;
	}

	public void setSucceed(boolean succeed) {
		this.succeed = succeed;
	}

	

}
