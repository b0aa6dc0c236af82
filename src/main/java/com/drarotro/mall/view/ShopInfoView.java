/*
 * Extends PresenterModel with callbacks for shop info, follow and unfollow results as strings, and
 * loading visibility.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.shop.ShopInfoBean;

public interface ShopInfoView extends PresenterModel {
    void getShopInfoSuccess(ShopInfoBean shopInfoBean);

    void flowSuccess(String result);

    void unFlowSuccess(String result);

    void showOrHideLoading(boolean visibility);
}
