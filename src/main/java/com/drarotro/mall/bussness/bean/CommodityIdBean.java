/*
 * Public-field holder for a skuId, a sessionId and an int type, which defaults to 0.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class CommodityIdBean implements Serializable {
    public String skuId;
    public String sessionId;
    public int type;
}
