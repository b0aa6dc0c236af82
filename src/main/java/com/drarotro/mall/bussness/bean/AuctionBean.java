/*
 * Serializable holder for an auction item's display data: its prices, name and time as strings,
 * and two int counters.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class AuctionBean implements Serializable {
    public String marketPrice;
    public String price;
    public String name;
    public String time;
    public int count;
    public int look;
}
