/*
 * Serializable page of product summaries with a searchAfter string alongside them.
 */
package com.drarotro.mall.bussness.bean.home;

import java.io.Serializable;
import java.util.List;

public class HomeLikeBean implements Serializable {
    public List<HomeHotBean> spuList;
    public String searchAfter;
}
