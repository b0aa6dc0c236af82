/*
 * Extends PresenterModel with callbacks for one page of comments, argument-free collect and
 * cancel-collect confirmations, refresh completion and loading visibility.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.CommentListBean;

import java.util.List;

public interface CommentListView extends PresenterModel {
    void getCommentListSuccess(List<CommentListBean> result, int page);

    void cancelCollectSuccess();

    void collectCommoditySuccess();

    void refreshFinish();

    void showOrHideLoading(boolean visibility);
}
