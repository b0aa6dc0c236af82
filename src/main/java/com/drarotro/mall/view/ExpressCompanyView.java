/*
 * Extends PresenterModel with a callback that delivers the express company list, and a
 * loading-visibility toggle.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.ExpressCompanyBean;

import java.util.List;

public interface ExpressCompanyView extends PresenterModel {
    void getCompanySuccess(List<ExpressCompanyBean> result);

    void showOrHideLoading(boolean visibility);
}
