/*
 * Extends PresenterModel with a callback for one page of red pack detail entries plus its page
 * number, and a refresh-completion signal.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.MuiltyRedPackDetailBean;

import java.util.List;

public interface RedPackListView extends PresenterModel {
    void getDetailList(List<MuiltyRedPackDetailBean> result, int page);

    void refreshFinish();
}
