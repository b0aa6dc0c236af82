/*
 * Holds one coupon's id, name, amounts, remarks, times, status, type, scene and activity id, plus
 * enabled, defaultCoupon and isChecked flags, as public serializable fields with some getters.
 */
package com.drarotro.mall.bussness.bean.mine;

import java.io.Serializable;

public class CouponBean implements Serializable {

    public String id;
    public String name;
    public long amount;
    public long conditionAmount;
    public String remarks;
    public long startTime;
    public long endTime;
    public long createTime;
    public String status;
    public String type;
    public String scene;
    public String activityId;
    public boolean enabled;
    public boolean defaultCoupon;
    /**
     * isChecked is read and written through getChecked and setChecked rather than an is-prefixed
     * accessor, and it defaults to false.
     */
    public boolean isChecked;

    public String getId() {
        return id;
    }

    public long getAmount() {
        return amount;
    }

    public long getConditionAmount() {
        return conditionAmount;
    }

    public String getRemarks() {
        return remarks;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    /**
     * There is no setter for enabled; callers assign the public field directly.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
