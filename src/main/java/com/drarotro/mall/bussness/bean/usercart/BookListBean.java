package com.drarotro.mall.bussness.bean.usercart;

import java.io.Serializable;
import java.util.List;

/**
 * Public-field holder for a bookable SKU in a session, with its prices, activity data and two
 * lists of session time values.
 */
public class BookListBean implements Serializable {

    public List<String> sessionTimes;
    public String skuId;
    public long startPrice;
    public String picUrl;
    public String state;
    public String productName;
    public List<String> sessionTimestamps;
    public String sessionId;
    public long bookPrice;
    public String activityName;
    public String activityType;
    public String activityId;
    public String propertyDesc;
    /**
     * These three prices start at an explicit 0, which is the value Java would give a long field
     * anyway.
     */
    public long originalLimitPrice=0;
    public long limitPrice=0;
    public long stepPrice=0;

}
