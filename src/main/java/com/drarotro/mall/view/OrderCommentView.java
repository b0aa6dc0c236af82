/*
 * Extends PresenterModel with callbacks for order details, a picture token, the comment submission
 * outcome and loading visibility.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.OrderDetailsBean;
import com.drarotro.mall.bussness.bean.PicTokenBean;

public interface OrderCommentView extends PresenterModel {
    void getOderDetailSuccess(OrderDetailsBean result);

    void getPicTokenSuccess(PicTokenBean result);

    /**
     * Success and failure of a comment submission share this one boolean callback.
     */
    void submitCommentState(boolean result);

    void showOrHideLoading(boolean visibility);
}
