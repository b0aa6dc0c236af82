/*
 * Extends PresenterModel with a callback for one page of friend-list entries taken from
 * InviteFriendsBean, and a refresh-completion signal.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.InviteFriendsBean;

import java.util.List;

public interface InviteFriendsView extends PresenterModel {
    void getFriendsListSuccess(List<InviteFriendsBean.FriendListBean> result, int page);

    void refreshFinish();
}
