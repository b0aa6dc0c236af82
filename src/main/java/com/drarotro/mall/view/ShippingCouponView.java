/*
 * Extends PresenterModel with callbacks for a single coupon, free-shipping type data, one page of
 * keyword search goods and refresh completion.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.FreeShippingTypeBean;
import com.drarotro.mall.bussness.bean.mine.CouponBean;
import com.drarotro.mall.bussness.bean.shoppingcart.KeyWordSearchBean;

public interface ShippingCouponView extends PresenterModel {
    void onCouponSuccess(CouponBean result);

    void getTypeSuccess(FreeShippingTypeBean result);

    /**
     * Has the same signature as SearchGoodsView's getGoodsSuccess, with the page number passed
     * next to the results.
     */
    void getGoodsSuccess(KeyWordSearchBean keyWordSearchBean, int page);

    void refreshFinish();
}
