/*
 * Serializable entry of five string fields: icon, type, name, id and activityId.
 */
package com.drarotro.mall.bussness.bean.home;

import java.io.Serializable;

public class KingKongBean implements Serializable {

    public String icon;
    public String type;
    public String name;
    public String id;
    public String activityId;
}
