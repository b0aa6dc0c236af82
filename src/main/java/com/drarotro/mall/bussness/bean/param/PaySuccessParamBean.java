/*
 * Serializable wrapper holding a single id string, set by its only constructor.
 */
package com.drarotro.mall.bussness.bean.param;

import java.io.Serializable;

public class PaySuccessParamBean implements Serializable {
    public String id;

    public PaySuccessParamBean(String id) {
        this.id = id;
    }
}
