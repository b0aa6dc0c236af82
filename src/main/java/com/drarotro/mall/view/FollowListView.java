/*
 * Extends PresenterModel with callbacks for paged followed shops and paged followed goods, refresh
 * completion and loading visibility.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.FollowShopsBean;
import com.drarotro.mall.bussness.bean.usercart.FollowGoods;

import java.util.List;

public interface FollowListView extends PresenterModel {
    void getFollowsShopSuccess(List<FollowShopsBean> result, int page);

    void refreshFinish();

    void getFollowGoodsSuccess(List<FollowGoods> result, int page);

    /**
     * Each collect and cancel callback for shops and goods reports only the affected list
     * position, not a server result.
     */
    void collectShopCommoditySuccess(int position);

    void collectGoodsCommoditySuccess(int position);

    void cancelShopCollectSuccess(int position);

    void cancelGoodsCollectSuccess(int position);

    void showOrHideLoading(boolean visibility);
}
