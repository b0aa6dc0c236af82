/*
 * Pairs an end time with a list of CouponBean; only endTime has a setter, so the list stays null
 * unless it is filled another way.
 */
package com.drarotro.mall.bussness.bean;

import com.drarotro.mall.bussness.bean.mine.CouponBean;
import java.io.Serializable;
import java.util.List;

public class HomeCouponBean implements Serializable {

    private long endTime;
    private List<CouponBean> indexCouponVoList;

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List<CouponBean> getIndexCouponVoList() {
        return indexCouponVoList;
    }
}
