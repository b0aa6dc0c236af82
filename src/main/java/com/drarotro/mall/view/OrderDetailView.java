/*
 * Extends PresenterModel with callbacks for order details or their failure, argument-free
 * arbitration and refund-cancel confirmations, and pay info as a string. It also covers order
 * handling reported by an integer status, and loading visibility.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.OrderDetailsBean;

public interface OrderDetailView extends PresenterModel {
    void getOderDetailSuccess(OrderDetailsBean result);

    void arbitrateSuccess();

    void cancelRebackAmountSuccess();

    void getOrderDetailFail();

    void getOrderPayInfoSuccess(String result);

    void dealOrderSuccess(int status);

    void showOrHideLoading(boolean visibility);
}
