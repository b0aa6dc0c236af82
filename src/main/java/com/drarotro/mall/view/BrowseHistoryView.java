/*
 * Extends PresenterModel with callbacks for one page of browse history, refresh completion,
 * loading visibility, and a delete result that comes with an isAll flag and an index.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.BrowseListBean;

import java.util.List;

public interface BrowseHistoryView extends PresenterModel {
    void getActionListSuccess(List<BrowseListBean> result, int page);

    void refreshFinish();

    void deleteHistorySuccess(boolean isAll, String result, int index);

    void showOrHideLoading(boolean visibility);
}
