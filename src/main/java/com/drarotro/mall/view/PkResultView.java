/*
 * Extends PresenterModel with a callback for PK result data and a loading-visibility toggle.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.PkResultBean;

public interface PkResultView extends PresenterModel {
    void getPkResultSuccess(PkResultBean result);

    void showOrHideLoading(boolean visibility);
}
