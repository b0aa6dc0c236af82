/*
 * Extends PresenterModel with callbacks for one page of orders, refresh completion and loading
 * visibility. Receive, cancel, delete and pay actions each report the affected list position.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.usercart.OrderListBean;

import java.util.List;

public interface OrderListView extends PresenterModel {
    void getOrderListSuccess(List<OrderListBean> result, int page);

    void refreshFinish();

    void onReceive(int position);

    void onCancleSucc(int position);

    void onDelete(int position);

    /**
     * The only action callback here that receives an order id along with the position.
     */
    void onPay(int position, String orderId);

    void showOrHideLoading(boolean visibility);
}
