/*
 * Extends PresenterModel with a callback for red pack details and a loading-visibility toggle.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.RedPackDetailsBean;

public interface RedPackDetailView extends PresenterModel {
    void getDetailsSucc(RedPackDetailsBean data);

    void showOrHideLoading(boolean visibility);
}
