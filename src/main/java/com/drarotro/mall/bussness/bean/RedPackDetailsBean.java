/*
 * Holds one red package record in detail: its type and status with descriptions, amount and times,
 * freeze and retrieve reasons, the related friend and deal user, order status, room, session time,
 * and bid and over counts. As in RedPackDetailBean, createTime is a String, and so are
 * retrieveTime, orderStatusTime and sessionTime. Most fields are read-only; setters exist only for
 * type, roomId and sessionTime.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class RedPackDetailsBean implements Serializable {

    private String type;
    private String typeDesc;
    private String status;
    private String statusDesc;
    /**
     * money is the only long and bidTimes and overTimes the only ints, so these three default to 0
     * while every other field defaults to null.
     */
    private long money;
    private String createTime;
    private String freezeReason;
    private String retrieveReason;
    private String retrieveTime;
    /**
     * The friend and deal fields each pair a name with an avatar url.
     */
    private String friendName;
    private String friendAvatarUrl;
    private String dealName;
    private String dealAvatarUrl;
    private String orderStatus;
    private String orderStatusDesc;
    private String orderStatusTime;
    private String roomId;
    private String sessionTime;
    private int bidTimes;
    private int overTimes;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public long getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFreezeReason() {
        return freezeReason;
    }

    public String getRetrieveReason() {
        return retrieveReason;
    }

    public String getRetrieveTime() {
        return retrieveTime;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendAvatarUrl() {
        return friendAvatarUrl;
    }

    public String getDealName() {
        return dealName;
    }

    public String getDealAvatarUrl() {
        return dealAvatarUrl;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public String getOrderStatusTime() {
        return orderStatusTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSessionTime() {
        return sessionTime;
    }

    public void setSessionTime(String sessionTime) {
        this.sessionTime = sessionTime;
    }

    public int getBidTimes() {
        return bidTimes;
    }

    public int getOverTimes() {
        return overTimes;
    }
}
