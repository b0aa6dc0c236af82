/*
 * Extends PresenterModel with callbacks for phone-based login or its failure message, and for
 * phone permission. It also covers bind, alter and register results, user info and loading
 * visibility.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.bean.usercart.LoginBean;

public interface PhoneBindView extends PresenterModel {
    void getLoginSuccess(LoginBean result);

    void getLoginFail(String errorMsg);

    void getPhonePermissionSuccess();

    /**
     * Bind and register both return a LoginBean, while alterPhoneSuccess carries no data.
     */
    void bindPhoneSuccess(LoginBean result);

    void alterPhoneSuccess();

    void registerPhoneSuccess(LoginBean result);

    void getUserInfoSuccess(UserInfoBean result);

    void showOrHideLoading(boolean visibility);
}
