/*
 * Extends PresenterModel with callbacks for user info, per-state order counts and refresh
 * completion.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.bean.usercart.OderStateCountBean;

public interface MineView extends PresenterModel {
    void onInfoSucc(UserInfoBean data);

    void onOrderSucc(OderStateCountBean data);

    void refreshFinish();
}
