/*
 * Holds a room's current price, offer count and state code as public serializable fields.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class AutionStateBean implements Serializable {

    public String roomId;
    public long currentPrice;
    public int offerTimes;
    public int statue;
}
