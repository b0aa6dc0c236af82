/*
 * Extends PresenterModel with callbacks for one page of refund orders, refresh completion,
 * argument-free refund-cancel and arbitration confirmations, and loading visibility.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.usercart.OrderListBean;

import java.util.List;

public interface OrderRefundView extends PresenterModel {
    void getListSuccess(List<OrderListBean> result, int page);

    void refreshFinish();

    void cancelRebackAmountSuccess();

    void arbitrateSuccess();

    void showOrHideLoading(boolean visibility);
}
