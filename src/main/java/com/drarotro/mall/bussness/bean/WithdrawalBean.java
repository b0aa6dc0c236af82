/*
 * Serializable result record holding a boolean outcome and two float amounts; both amounts are
 * floats and so only approximate.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class WithdrawalBean implements Serializable {

    private float servicecharge;
    private boolean result;
    private float money;

    public float getServicecharge() {
        return servicecharge;
    }

    /**
     * Named getResult rather than isResult, so callers must use this name to read the boolean.
     */
    public boolean getResult() {
        return result;
    }

    public float getMoney() {
        return money;
    }

    public void setServicecharge(float servicecharge) {
        this.servicecharge = servicecharge;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setMoney(float money) {
        this.money = money;
    }
}
