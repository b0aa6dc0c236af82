/*
 * Serializable advertisement record whose fields are all public Strings, including width and
 * height, so numeric use needs parsing.
 */
package com.drarotro.mall.bussness.bean.home;

import java.io.Serializable;

public class HomePagerAdBean implements Serializable {

    /**
     * Sets only relationUrl; every other field stays null.
     */
    public HomePagerAdBean(String relationUrl) {
        this.relationUrl = relationUrl;
    }

    /**
     * The no-argument constructor leaves every field null.
     */
    public HomePagerAdBean() {

    }

    public String adTime;
    public String categoryId;
    public String content;
    public String createTime;
    public String enabled;
    public String height;
    public String id;
    public String location;
    public String merchantId;
    public String merchantName;
    public String name;
    public String relationId;
    public String relationSpuId;
    public String relationSpuName;
    public String relationType;
    public String relationUrl;
    public String width;
}
