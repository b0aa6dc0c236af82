package com.drarotro.mall.bussness.bean.shoppingcart;

import java.io.Serializable;

/**
 * Plain holder of an id, a url, and the id and name of a sku, with no logic.
 */
public class MerchantAdBean implements Serializable {
    public String id;
    public String url;
    public String skuId;
    public String skuName;
}
