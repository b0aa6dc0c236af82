/*
 * Serializable wrapper holding a single merchant id string, set by its only constructor.
 */
package com.drarotro.mall.bussness.bean.param;

import java.io.Serializable;

public class MerchantIdParamBean implements Serializable {
    public String merchantId;

    public MerchantIdParamBean(String merchantId) {
        this.merchantId = merchantId;
    }
}
