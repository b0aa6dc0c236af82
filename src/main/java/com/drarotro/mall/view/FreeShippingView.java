/*
 * Extends PresenterModel with a single callback that delivers the free-shipping type data.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.FreeShippingTypeBean;

public interface FreeShippingView extends PresenterModel {
    void getTypeSuccess(FreeShippingTypeBean result);
}
