/*
 * Extends PresenterModel with a callback for one page of active records plus its page number, and
 * a refresh-completion signal.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.usercart.UserActiveRecordBean;

public interface BargainRecordView extends PresenterModel {
    void getBargainSuccess(UserActiveRecordBean result, int page);

    void refreshFinish();
}
