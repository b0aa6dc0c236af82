/*
 * Extends PresenterModel with callbacks for a withdraw screen: two separate visibility toggles, an
 * error message, withdraw configuration and balance data.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.MyBalanceBean;
import com.drarotro.mall.bussness.bean.UserWithdrawConfigBean;

public interface WithdrawView extends PresenterModel {
    void showOrDissGress(boolean Visibility);

    void showOrLoadingDialog(boolean Visibility);

    void showWithDrawErrMsg(String msg);

    void getUserWithdrawConfigSuccess(UserWithdrawConfigBean result);

    void onBalanceSucc(MyBalanceBean data);

    /**
     * The cash result arrives as a primitive double, so it is never null.
     */
    void onCashSucc(double data);
}
