/*
 * Holds an image string and a pay flag, each with a getter and setter; pay defaults to false.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class DealBean implements Serializable {

    private String image;
    private boolean pay;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean getPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }
}
