/*
 * Extends PresenterModel with a refresh-completion signal and a callback for one page of coupon
 * goods plus its page number.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.CouponGoodsBean;

import java.util.List;

public interface CouponGoodsView extends PresenterModel {
    void refreshFinish();

    void onDataSucc(List<CouponGoodsBean> data, int page);
}
