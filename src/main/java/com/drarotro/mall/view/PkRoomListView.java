/*
 * Extends PresenterModel with a callback for one page of PK rooms plus its page number, and a
 * refresh-completion signal.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.usercart.PKRoomListBean;

import java.util.List;

public interface PkRoomListView extends PresenterModel {
    void getDataSucc(List<PKRoomListBean> lists, int page);

    void refreshFinish();
}
