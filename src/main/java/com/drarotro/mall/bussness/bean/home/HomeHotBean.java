/*
 * Serializable product summary holding long prices and a long sold count, plus lists of activity
 * ids, activity types, avatar URLs and labels.
 */
package com.drarotro.mall.bussness.bean.home;

import java.io.Serializable;
import java.util.List;

public class HomeHotBean implements Serializable {
    public long marketPrice;
    public long minPrice;
    public String spuId;
    public String spuLogoUrl;
    public String spuName;
    public long sold;
    public String labelDesc;
    public List<Integer> activityIds;
    public List<String> activityTypes;
    public List<String> avatarUrls;
    public List<String> labels;
}
