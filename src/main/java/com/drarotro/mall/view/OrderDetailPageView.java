/*
 * Extends PresenterModel with a callback for order details and a loading-visibility toggle.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.OrderDetailsBean;

public interface OrderDetailPageView extends PresenterModel {
    void getOderDetailSuccess(OrderDetailsBean result);

    void showOrHideLoading(boolean visibility);
}
