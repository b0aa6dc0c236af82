/*
 * Holds four read-only int counters, friendCount, dayCount, activeCount and noActiveCount, each
 * defaulting to 0; nothing here checks that they add up.
 */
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

    public int getDayCount() {
        return dayCount;
    }

    public int getActiveCount() {
        return activeCount;
    }

    public int getNoActiveCount() {
        return noActiveCount;
    }
}
