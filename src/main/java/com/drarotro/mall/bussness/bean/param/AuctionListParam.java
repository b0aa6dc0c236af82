/*
 * Paging request that adds a sessionTime to the page number and size it passes to SimplePageParam
 * through super.
 */
package com.drarotro.mall.bussness.bean.param;

import java.io.Serializable;

public class AuctionListParam extends SimplePageParam implements Serializable {
    public long sessionTime;

    public AuctionListParam(int pageNo, int pageSize, long sessionTime) {
        super(pageNo, pageSize);
        this.sessionTime = sessionTime;
    }
}
