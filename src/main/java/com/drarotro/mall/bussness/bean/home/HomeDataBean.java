/*
 * Serializable container for home page content, with one list per kind of section item plus a
 * fixedAfter string.
 */
package com.drarotro.mall.bussness.bean.home;

import com.drarotro.mall.bussness.bean.AuctionRoomBean;
import com.drarotro.mall.bussness.bean.shoppingcart.CategoryListBean;
import com.drarotro.mall.bussness.bean.shoppingcart.KeyWordSearchBean;

import java.io.Serializable;
import java.util.List;

public class HomeDataBean implements Serializable {
    public int dataType;

    /**
     * Nested list: each inner list of categories forms one group, so callers index twice.
     */
    public List<List<CategoryListBean>> pageCateList;
    public String fixedAfter;
    public List<HomeHotBean> homeLikeBeans;
    public List<AuctionRoomBean> auctionRoomBeans;
    public List<HomePagerAdBean> homePagerAdBeans;
    public List<KeyWordSearchBean.FixedPriceSpus> homeHotBeans;
    public List<KeyWordSearchBean.KeyWordGoodsBean> auctionBeans;
}
