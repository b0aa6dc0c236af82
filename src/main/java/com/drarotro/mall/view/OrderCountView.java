/*
 * Extends PresenterModel with callbacks for per-state order counts, refresh completion and user
 * info.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.bean.usercart.OderStateCountBean;

public interface OrderCountView extends PresenterModel {
    void getOrderCountSuccess(OderStateCountBean result);

    void refreshFinish();

    void getUserInfoSuccess(UserInfoBean userInfoBean);

    /**
     * Takes a message string and an integer request code.
     */
    void jump2Login(String msg, int requestCode);
}
