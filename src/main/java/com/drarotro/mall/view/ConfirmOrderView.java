/*
 * Extends PresenterModel with callbacks for an order confirmation page: the address list, the
 * payment result string and the commodity coupon data. It also covers an argument-free
 * coupon-finished signal, a coupon list, a refreshed order bean, a one-price order result and
 * loading visibility.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.AddressListBean;
import com.drarotro.mall.bussness.bean.CommodityCouponBean;
import com.drarotro.mall.bussness.bean.RefreshOrderBean;
import com.drarotro.mall.bussness.bean.mine.CouponBean;

import java.util.List;

public interface ConfirmOrderView extends PresenterModel {
    void getAddressSuccess(List<AddressListBean> result);

    void payeOrderSuccess(String result);

    void getCouponSuccess(CommodityCouponBean result);

    /**
     * Takes no data, so it can signal the end of a coupon request apart from getCouponSuccess.
     */
    void getCouponFinish();

    void getCouponListSucc(List<CouponBean> data);

    void refreshSuccess(RefreshOrderBean result);

    void creatOnePriceOrderSuccess(String result);

    void showOrHideLoading(boolean visibility);
}
