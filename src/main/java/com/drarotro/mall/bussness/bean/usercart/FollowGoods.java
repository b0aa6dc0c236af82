package com.drarotro.mall.bussness.bean.usercart;

import java.io.Serializable;

/**
 * 查询关注商品列表
 */
public class FollowGoods implements Serializable {

    /**
     * Starts as true, unlike the Java default of false, so a new instance reads as unfollowed
     * until this is set.
     */
    public boolean unfollow=true;
    public long createTime;
    public String imageUrl;
    public long salePrice;
    public String name;
    public String spuId;
}
