/*
 * Holds an activity id and a type; activityId is public, while type is private and has no
 * accessor.
 */
package com.drarotro.mall.bussness.bean.param;

import java.io.Serializable;

public class ShippingTypeParamBean implements Serializable {
    public String activityId;
    private String type;

    public ShippingTypeParamBean(String activityId, String type) {
        this.activityId = activityId;
        this.type = type;
    }
}
