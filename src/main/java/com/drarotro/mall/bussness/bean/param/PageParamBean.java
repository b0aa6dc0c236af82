/*
 * Paging parameters with an optional status: the two-argument constructor leaves status null, and
 * the three-argument one sets it.
 */
package com.drarotro.mall.bussness.bean.param;

import java.io.Serializable;

public class PageParamBean implements Serializable {
    /**
     * 当前页
     */
    public int pageNo;

    /**
     * 每页条数
     */
    public int pageSize;

    /**
     * 状态
     */
    public String status;

    /**
     * No bounds are checked, so zero or negative page values are stored as given.
     */
    public PageParamBean(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public PageParamBean(int pageNo, int pageSize, String status) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.status = status;
    }
}
