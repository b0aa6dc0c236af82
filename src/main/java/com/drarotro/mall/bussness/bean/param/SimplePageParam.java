/*
 * Base paging holder with a public page number and size; AuctionListParam extends it and sets both
 * through super.
 */
package com.drarotro.mall.bussness.bean.param;

import java.io.Serializable;

public class SimplePageParam implements Serializable {
    public int pageNo;
    public int pageSize;

    public SimplePageParam(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
