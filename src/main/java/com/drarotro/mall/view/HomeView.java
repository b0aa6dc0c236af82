/*
 * Extends PresenterModel with callbacks for the sections of a home page: the kingkong entries, an
 * argument-free three-free-one signal, coupons, auctions and a paged like list. It also covers
 * refresh completion and a single room-list entry.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.AuctionRoomBean;
import com.drarotro.mall.bussness.bean.CommodityThreeOneBean;
import com.drarotro.mall.bussness.bean.HomeCouponBean;
import com.drarotro.mall.bussness.bean.home.HomeLikeBean;
import com.drarotro.mall.bussness.bean.home.KingKongBean;

import java.util.List;

public interface HomeView extends PresenterModel {
    void onKingkongSucc(List<KingKongBean> data);

    /**
     * Unlike the other success callbacks here, this one carries no data.
     */
    void onThreeFreeOneSucc();

    void onCouponSucc(HomeCouponBean data);

    void onAuctionSucc(List<AuctionRoomBean> data);

    void onLikeSucc(HomeLikeBean data, int page);

    void refreshFinish();

    /**
     * Receives one ListBean, not a list, despite the method name.
     */
    void getRoomListSuccess(CommodityThreeOneBean.ListBean result);
}
