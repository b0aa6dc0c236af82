/*
 * Extends PresenterModel with callbacks for login success or failure, an argument-free getUserInfo
 * request, the user-info result or its failure, and loading visibility.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.bean.usercart.LoginBean;

public interface LoginView extends PresenterModel {
    void loginSuccess(LoginBean result);

    /**
     * Failure details arrive as a string array, not a single message.
     */
    void loginFail(String[] errorMsg);

    void getUserInfo();

    void getUserInfoSucc(UserInfoBean data);

    void getUserInfoFail();

    void showOrHideLoading(boolean visibility);
}
