/*
 * Holds one read-only paymentStatus string, null unless it is filled another way.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class RefreshOrderBean implements Serializable {

    private String paymentStatus;

    public String getPaymentStatus() {
        return paymentStatus;
    }
}
