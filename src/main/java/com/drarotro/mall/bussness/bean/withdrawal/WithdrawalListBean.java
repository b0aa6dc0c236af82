package com.drarotro.mall.bussness.bean.withdrawal;

import java.io.Serializable;

/**
 * Holds one withdrawal record in seven private fields, with a plain getter and setter for each and
 * no checks. The amounts are longs, while the request time, method and both status fields are
 * Strings. A setter stores its value as given, so a later get returns exactly what was set, and
 * returns null or 0 if nothing was set.
 */
public class WithdrawalListBean implements Serializable {


    private String requestTime;

    private String description;

    private String method;

    private long money;

    private String status;

    private String statusDesc;

    /**
     * leftMoney is set on its own, so nothing here ties it to money.
     */
    private long leftMoney;

    public void setLeftMoney(long leftMoney) {
        this.leftMoney = leftMoney;
    }

    public long getLeftMoney() {
        return leftMoney;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getMoney() {
        return money;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

}
