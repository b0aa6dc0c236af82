/*
 * Holds one income entry's createTime string, money amount and type; only type has a setter, and
 * money defaults to 0.
 */
package com.drarotro.mall.bussness.bean.usercart;

import java.io.Serializable;

public class IncomeBean implements Serializable {

    private String createTime;
    private long money;
    private String type;

    public String getCreateTime() {
        return createTime;
    }

    public long getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
