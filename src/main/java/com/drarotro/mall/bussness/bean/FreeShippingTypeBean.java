/*
 * Holds a top-level selectFromStock flag and a list of shipping types, each with its own activity
 * id, flag, price range and alias name.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;
import java.util.List;

public class FreeShippingTypeBean implements Serializable {

    public boolean selectFromStock;
    public List<ShippingTypeBean> list;

    public static class ShippingTypeBean implements Serializable {
        public int activityId;
        public boolean selectFromStock;
        public long minPrice;
        public long maxPrice;
        public String aliasName;
    }
}
