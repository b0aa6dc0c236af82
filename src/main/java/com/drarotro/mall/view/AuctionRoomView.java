/*
 * Extends PresenterModel with callbacks for one page of auction entries, refresh completion, and a
 * booking result returned together with the auction id and its entry.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.AuctionRoomBean;

import java.util.List;

public interface AuctionRoomView extends PresenterModel {
    void getActionListSuccess(List<AuctionRoomBean> lists, int page);

    void refreshFinish();

    void getBookSuccess(String result, int auctionId, AuctionRoomBean mData);
}
