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

    public void setCurrentAmount(long currentAmount) {
        this.currentAmount = currentAmount;
    }

    public long getCashableAmount() {
        return cashableAmount;
    }

    public void setCashableAmount(long cashableAmount) {
        this.cashableAmount = cashableAmount;
    }

    public long getFreezeAmount() {
        return freezeAmount;
    }

    public void setFreezeAmount(long freezeAmount) {
        this.freezeAmount = freezeAmount;
    }

    public long getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(long cashAmount) {
        this.cashAmount = cashAmount;
    }

    public long getRecoverAmount() {
        return recoverAmount;
    }

    public void setRecoverAmount(long recoverAmount) {
        this.recoverAmount = recoverAmount;
    }
}
