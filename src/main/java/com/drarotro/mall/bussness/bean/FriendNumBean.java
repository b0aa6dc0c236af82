package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class FriendNumBean implements Serializable {

    private int friendCount;
    private int dayCount;
    private int activeCount;
    private int noActiveCount;

    public int getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getActiveCount() {
        return activeCount;
    }

    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    public int getNoActiveCount() {
        return noActiveCount;
    }

    public void setNoActiveCount(int noActiveCount) {
        this.noActiveCount = noActiveCount;
    }
}
