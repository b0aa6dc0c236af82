/*
 * Public serializable fields for a product's id, name, logo and two prices.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class CouponGoodsBean implements Serializable {

    public String spuId;
    public String name;
    public String logoUrl;
    public long marketPrice;
    public long activityPrice;
}
