/*
 * Carries one bid from an auction's synced bid record: who bid, when, at what price, from which
 * platform, and whether that bidder is a robot or currently the highest. It is a bare bean with no
 * logic, so the boxed Long fields stay null until set, while the two flags default to false.
 */
package com.smile.mall.client.content.vo;

import com.smile.mall.client.enums.PlatformEnum;

public class SyncAuctionBidRecordVo {
    /**
     * 用户id
     */
    private Long userId;
    /**
     * 竞拍时间
     */
    private Long bidTime;
    /**
     * 竞拍价格
     */
    private Long bidPrice;
    /**
     * 手机号
     */
    private String phone;

    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * 头像url
     */
    private String avatarUrl;
    /**
     * 是否机器人
     */
    private boolean robot;
    /**
     * 是否为最高价竞拍者
     */
    private boolean highestBidder;
    /**
     * 红包金额
     */
    private Long redPackage;

    /**
     * Client platform the bid came from; it holds a PlatformEnum constant, or null when unset, and
     * PlatformEnum.getByCode also returns null for an unknown code.
     */
    private PlatformEnum platform;


    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Long getBidPrice() {
        return bidPrice;
    }

    public Long getBidTime() {
        return bidTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public PlatformEnum getPlatform() {
        return platform;
    }

    public Long getRedPackage() {
        return redPackage;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * Set by whoever builds the record; nothing here compares bidPrice values to decide it.
     */
    public boolean isHighestBidder() {
        return highestBidder;
    }

    public boolean isRobot() {
        return robot;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBidPrice(Long bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void setBidTime(Long bidTime) {
        this.bidTime = bidTime;
    }

    public void setHighestBidder(boolean highestBidder) {
        this.highestBidder = highestBidder;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlatform(PlatformEnum platform) {
        this.platform = platform;
    }

    public void setRedPackage(Long redPackage) {
        this.redPackage = redPackage;
    }

    public void setRobot(boolean robot) {
        this.robot = robot;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
