/*
 * Extends PresenterModel with callbacks for home coupon data, the full invite information bean and
 * loading visibility.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.HomeCouponBean;
import com.drarotro.mall.bussness.bean.InviteFriendsBean;

public interface InviteView extends PresenterModel {
    void onCouponSucc(HomeCouponBean data);

    void showOrHidenLoading(boolean visibility);

    void getInviteInfoSuccess(InviteFriendsBean data);

}
