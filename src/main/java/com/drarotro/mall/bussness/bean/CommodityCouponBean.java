/*
 * Holds one coupon's amount, conditionAmount, id, name and userCouponId as a serializable bean
 * with plain getters and setters. The amounts are long integers that start at 0 when unset.
 */
package com.drarotro.mall.bussness.bean;

import java.io.Serializable;

public class CommodityCouponBean implements Serializable {
    private long amount;
    private long conditionAmount;
    private String id;
    private String name;
    /**
     * Kept as its own string apart from id. Neither value is derived from the other here, so both
     * have to be set.
     */
    private String userCouponId;

    public long getAmount() {
        return amount;
    }

    public long getConditionAmount() {
        return conditionAmount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setConditionAmount(long conditionAmount) {
        this.conditionAmount = conditionAmount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }
}
