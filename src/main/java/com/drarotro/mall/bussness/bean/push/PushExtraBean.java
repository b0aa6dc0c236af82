/*
 * Serializable holder of push-message extras: string ids and a type, all public and null until
 * assigned.
 */
package com.drarotro.mall.bussness.bean.push;

import java.io.Serializable;

public class PushExtraBean implements Serializable {
    public String activityId;
    public String spuId;
    public String type;
    public String sessionId;

    public String skuId;
    public String playerId;
    /**
     * 直播间id
     */
    public String roomId;
}
