/*
 * Holds a status, a room id and a price; roomId and price have setters, but status is read-only
 * here and stays null unless filled another way.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class PaySuccessBean implements Serializable {

    private String status;
    private String roomId;
    private long price;

    public String getStatus() {
        return status;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }
}
