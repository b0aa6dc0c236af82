/*
 * Serializable query holder carrying a searchAfter value, a category id and a sort flag, all set
 * by its single constructor.
 */
package com.drarotro.mall.bussness.bean.param;

import java.io.Serializable;

public class MainDataParamBean implements Serializable {
    public String searchAfter;
    public String categoryId;
    /**
     * 是否按照售价排序
     */
    public boolean salePriceAsc;

    public MainDataParamBean(String searchAfter, String categoryId, boolean salePriceAsc) {
        this.searchAfter = searchAfter;
        this.categoryId = categoryId;
        // false leaves the sort flag off; the constructor stores the value exactly as given.
        this.salePriceAsc = salePriceAsc;
    }
}
