/*
 * Carries one auction room's ids, product details, prices, times, status and counters as public
 * fields that callers read and write directly.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class AuctionRoomBean implements Serializable {

    public String roomId;
    public String skuId;
    public String sessionId;
    public String productName;
    public String url;
    /**
     * Prices and times are plain longs, and nothing here fixes their units.
     */
    public long marketPrice;
    public long startPrice;
    public long limitPrice;
    public long currentPrice;
    public long startTime;
    public long endTime;
    public String status;
    public int offerTimes;
    public int visitedTimes;
    public boolean reserved;
    public int selftAdd;
}
