/*
 * Extends PresenterModel with the callbacks for a commodity page: its detail or a failure message,
 * coupons, the three-for-one data, PK lists and comments. It also covers collect state and the
 * outcomes of starting a PK room, PK, group work and bet actions, each delivered as a string.
 * Refresh completion, load-more stopping and loading visibility are included.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.CommentListBean;
import com.drarotro.mall.bussness.bean.CommodityCouponBean;
import com.drarotro.mall.bussness.bean.CommodityThreeOneBean;
import com.drarotro.mall.bussness.bean.NewCommodityDetailBean;

import java.util.List;

public interface CommodityDetailView extends PresenterModel {
    void getCommodityDetailSuccess(NewCommodityDetailBean result);

    void getCommodityDataFail(String msg);

    /**
     * This is the only list callback here that comes with a hasMore flag. The comment list
     * callback takes no paging information.
     */
    void getAllPKListSuccess(List<CommodityThreeOneBean.ListBean> result, boolean hasMore);

    void getCouponSuccess(CommodityCouponBean result);

    void getThreeOneFreeSuccess(CommodityThreeOneBean result);

    void getCommentListSuccess(List<CommentListBean> result);

    void startPKRoomSuccess(String roomId);

    void cancelCollectSuccess();

    /**
     * Comment loading failure has its own argument-free callback, separate from
     * getCommodityDataFail, which receives a message.
     */
    void getCommentListFail();

    void collectCommoditySuccess();

    void goPKSuccess(String reuslt);

    void goGroupWorkSuccess(String result);

    void showOrHideLoading(boolean visibility);

    void goBetSuccess(String result);

    void refreshFinish();

    void stopLoadMore();
}
