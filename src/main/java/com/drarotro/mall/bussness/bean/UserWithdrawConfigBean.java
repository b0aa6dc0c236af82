/*
 * Serializable settings record that pairs descriptive strings with integer limits: a first group,
 * a later group, and time-based limits per day and per month. Every getter returns its field and
 * every setter overwrites it, with no checks between related values, so nothing here keeps a small
 * limit at or below its matching big limit.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class UserWithdrawConfigBean implements Serializable {

    /**
     * The first and later groups each have a description, a remark and a small and big limit, so
     * code that handles one group can mirror the other.
     */
    private String firstDes;
    private String laterDes;
    /**
     * Day and month time limits are separate ints; both read as zero until set.
     */
    private int dayTimeLimit;
    private String timeRemark;
    /**
     * Text fields start as null and stay null unless a setter supplies a value.
     */
    private String timeDes;
    private String laterRemark;
    private int laterBigLimit;
    private int monthTimeLimit;
    private String firstRemark;
    private int firstSmallLimit;
    private int laterSmallLimit;
    private int firstBigLimit;

    public String getFirstDes() {
        return firstDes;
    }

    public String getLaterDes() {
        return laterDes;
    }

    public int getDayTimeLimit() {
        return dayTimeLimit;
    }

    public String getTimeRemark() {
        return timeRemark;
    }

    public String getTimeDes() {
        return timeDes;
    }

    public String getLaterRemark() {
        return laterRemark;
    }

    public int getLaterBigLimit() {
        return laterBigLimit;
    }

    public int getMonthTimeLimit() {
        return monthTimeLimit;
    }

    public String getFirstRemark() {
        return firstRemark;
    }

    public int getFirstSmallLimit() {
        return firstSmallLimit;
    }

    public int getLaterSmallLimit() {
        return laterSmallLimit;
    }

    public int getFirstBigLimit() {
        return firstBigLimit;
    }

    public void setFirstDes(String firstDes) {
        this.firstDes = firstDes;
    }

    public void setLaterDes(String laterDes) {
        this.laterDes = laterDes;
    }

    public void setDayTimeLimit(int dayTimeLimit) {
        this.dayTimeLimit = dayTimeLimit;
    }

    public void setTimeRemark(String timeRemark) {
        this.timeRemark = timeRemark;
    }

    public void setTimeDes(String timeDes) {
        this.timeDes = timeDes;
    }

    public void setLaterRemark(String laterRemark) {
        this.laterRemark = laterRemark;
    }

    public void setLaterBigLimit(int laterBigLimit) {
        this.laterBigLimit = laterBigLimit;
    }

    public void setMonthTimeLimit(int monthTimeLimit) {
        this.monthTimeLimit = monthTimeLimit;
    }

    public void setFirstRemark(String firstRemark) {
        this.firstRemark = firstRemark;
    }

    public void setFirstSmallLimit(int firstSmallLimit) {
        this.firstSmallLimit = firstSmallLimit;
    }

    public void setLaterSmallLimit(int laterSmallLimit) {
        this.laterSmallLimit = laterSmallLimit;
    }

    public void setFirstBigLimit(int firstBigLimit) {
        this.firstBigLimit = firstBigLimit;
    }
}
