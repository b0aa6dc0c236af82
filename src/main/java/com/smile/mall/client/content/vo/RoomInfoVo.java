/*
 * Mutable holder for one auction room's state as a client sees it: prices, deposit rules, the
 * user's standing, and the start, end and countdown times. Every member is a plain field with a
 * getter and setter, and nothing is computed or checked, so unset long fields read 0, booleans
 * read false, and only countDownEndTime can read null.
 */
package com.smile.mall.client.content.vo;

public class RoomInfoVo {
    private long roomId;
    private long currentPrice;//当前出价
    private long startPrice;//起拍价
    /**
     * Increment between bids; the class stores it beside currentPrice and startPrice but never
     * adds them together itself.
     */
    private long stepPrice;//加价单位
    private boolean canReserve;//预约按钮 true:显示
    private boolean needDeposit;//保证金，true:拍卖前需要拍卖保证金
    /**
     * Because the field name starts with is, its accessors are isUserPayDeposit and
     * setUserPayDeposit, so JavaBeans-style tools see the property as userPayDeposit.
     */
    private boolean isUserPayDeposit;//用户是否已缴纳保证金，
    private long depositPrice;//缴纳保证金金额
    private boolean offerLose;//是否是出局用户
    private long startTime;//拍卖开始时间
    private long endTime;//拍卖结束时间
    /**
     * The only boxed time field, so it reads null until set, whereas startTime and endTime default
     * to 0.
     */
    private Long countDownEndTime;//倒计时读秒结束时间
    /**
     * Kept apart from limitPrice; each has its own getter and setter, and neither is derived from
     * the other here.
     */
    private long originalLimitPrice;//底价
    private long limitPrice;//底价
    /**
     * Red packet amount; like the other amounts it is a raw long, with no unit conversion in this
     * class.
     */
    private long redPackagePrice;

    public Long getCountDownEndTime() {
        return countDownEndTime;
    }

    public void setCountDownEndTime(Long countDownEndTime) {
        this.countDownEndTime = countDownEndTime;
    }

    public long getOriginalLimitPrice() {
        return originalLimitPrice;
    }

    public void setOriginalLimitPrice(long originalLimitPrice) {
        this.originalLimitPrice = originalLimitPrice;
    }

    public long getRedPackagePrice() {
        return redPackagePrice;
    }

    public void setRedPackagePrice(long redPackagePrice) {
        this.redPackagePrice = redPackagePrice;
    }

    public boolean isNeedDeposit() {
        return needDeposit;
    }

    public void setNeedDeposit(boolean needDeposit) {
        this.needDeposit = needDeposit;
    }

    public boolean isUserPayDeposit() {
        return isUserPayDeposit;
    }

    public void setUserPayDeposit(boolean isUserPayDeposit) {
        this.isUserPayDeposit = isUserPayDeposit;
    }

    public boolean isOfferLose() {
        return offerLose;
    }

    public void setOfferLose(boolean offerLose) {
        this.offerLose = offerLose;
    }

    public long getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(long limitPrice) {
        this.limitPrice = limitPrice;
    }

    public long getDepositPrice() {
        return depositPrice;
    }

    public void setDepositPrice(long depositPrice) {
        this.depositPrice = depositPrice;
    }

    public boolean isCanReserve() {
        return canReserve;
    }

    public void setCanReserve(boolean canReserve) {
        this.canReserve = canReserve;
    }

    public long getStepPrice() {
        return stepPrice;
    }

    public void setStepPrice(long stepPrice) {
        this.stepPrice = stepPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(long startPrice) {
        this.startPrice = startPrice;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(long currentPrice) {
        this.currentPrice = currentPrice;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
