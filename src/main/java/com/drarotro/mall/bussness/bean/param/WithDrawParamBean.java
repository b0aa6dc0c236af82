/*
 * Serializable holder for a platform string and a double requestMoney, both set by its only
 * constructor.
 */
package com.drarotro.mall.bussness.bean.param;

import java.io.Serializable;

public class WithDrawParamBean implements Serializable {
    public String platform;
    public double requestMoney;

    public WithDrawParamBean(String platform, double requestMoney) {
        this.platform = platform;
        this.requestMoney = requestMoney;
    }
}
