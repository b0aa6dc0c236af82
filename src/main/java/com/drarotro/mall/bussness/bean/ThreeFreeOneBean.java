/*
 * Serializable product record with long prices, labels and a list of nested user entries.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;
import java.util.List;

public class ThreeFreeOneBean implements Serializable {

    public String spuId;
    public String productName;
    public String url;
    public String state;
    public long marketPrice;
    public long groupPrice;
    public String activityId;
    public boolean threeFreeOne;
    public List<String> labels;
    public List<Users> list;

    /**
     * Non-static inner class: each Users carries a reference to its enclosing ThreeFreeOneBean.
     */
    public class Users implements Serializable {
        public String nickName;
        public String headUrl;
    }
}
