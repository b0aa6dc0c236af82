/*
 * Extends PresenterModel with a callback for payment result data and a loading-visibility toggle.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.PaySuccessBean;

public interface PaySuccessView extends PresenterModel {
    void getPaySuccess(PaySuccessBean result);

    void showOrHideLoading(boolean visibility);
}
