/*
 * Holds five read-only long amounts, currentAmount, cashableAmount, freezeAmount, cashAmount and
 * recoverAmount; each defaults to 0, and nothing here checks how they relate.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class MyBalanceBean implements Serializable {

    private long currentAmount;
    private long cashableAmount;
    private long freezeAmount;
    private long cashAmount;
    private long recoverAmount;

    public long getCurrentAmount() {
        return currentAmount;
    }

    public long getCashableAmount() {
        return cashableAmount;
    }

    public long getFreezeAmount() {
        return freezeAmount;
    }

    public long getCashAmount() {
        return cashAmount;
    }

    public long getRecoverAmount() {
        return recoverAmount;
    }
}
