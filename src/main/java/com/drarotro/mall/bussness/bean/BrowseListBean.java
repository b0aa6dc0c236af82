/*
 * Holds one browsed product's id, name, image and sale price; only name has a setter, so the other
 * fields are read-only through this class.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class BrowseListBean implements Serializable {

    private String spuId;
    private String name;
    private String imageUrl;
    private long salePrice;

    public String getSpuId() {
        return spuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getSalePrice() {
        return salePrice;
    }
}
