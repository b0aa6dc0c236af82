/*
 * Serializable wrapper holding a single order id, set through its only constructor.
 */
package com.drarotro.mall.bussness.bean.param;

import java.io.Serializable;

public class OrderHandleParamBean implements Serializable {
    public String orderId;

    public OrderHandleParamBean(String orderId) {
        this.orderId = orderId;
    }
}
