/*
 * One row of a multi-type list: type 0 is a date header and type 1 wraps a RedPackDetailBean, and
 * getItemType returns that code for the MultiItemEntity adapter.
 */
package com.drarotro.mall.bussness.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.Objects;

public class MuiltyRedPackDetailBean implements MultiItemEntity {

    public int itemType;
    public String date;
    public RedPackDetailBean data;

    public MuiltyRedPackDetailBean(String date) {
        this.itemType = 0;
        this.date = date;
    }

    public MuiltyRedPackDetailBean(RedPackDetailBean data) {
        this.itemType = 1;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Two rows are equal when type, date and data all match; RedPackDetailBean does not override
     * equals, so data is compared by reference.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MuiltyRedPackDetailBean)) return false;
        MuiltyRedPackDetailBean that = (MuiltyRedPackDetailBean) o;
        return itemType == that.itemType && Objects.equals(date, that.date) && Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemType, date, data);
    }
}
