/*
 * Holds one shop's id, name and logo plus its sku and activity counts, and a public unfollow flag.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class FollowShopsBean implements Serializable {

    private String id;
    private String name;
    private String logo;
    private int skuCount;
    private int activityCount;
    /**
     * unfollow starts true and has no accessor, so callers toggle the public field directly.
     */
    public boolean unfollow = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public int getSkuCount() {
        return skuCount;
    }

    public int getActivityCount() {
        return activityCount;
    }
}
