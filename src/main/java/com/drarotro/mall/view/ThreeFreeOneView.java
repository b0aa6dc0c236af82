/*
 * Extends PresenterModel with callbacks for one page of three-free-one entries, refresh
 * completion, and an activity id string or an argument-free failure.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.ThreeFreeOneBean;

import java.util.List;

public interface ThreeFreeOneView extends PresenterModel {
    void getThreeFreeOneListSuccess(List<ThreeFreeOneBean> result, int page);

    void refreshFinish();

    void getActivityIdSucc(String data);

    void getActivityIdFail();
}
