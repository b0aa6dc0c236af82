/*
 * Extends PresenterModel with one callback that delivers an auction count as a boxed Integer,
 * which may be null.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;

public interface AuctionTipsView extends PresenterModel {
    void getAuctionTIpsSuccess(Integer auctionCount);
}
