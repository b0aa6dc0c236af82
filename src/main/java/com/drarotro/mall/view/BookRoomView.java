/*
 * Extends PresenterModel with callbacks for paged active records, a paged booking list, and
 * cancellation of the booking at a given position. It also covers refresh completion and loading
 * visibility.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.usercart.BookListBean;
import com.drarotro.mall.bussness.bean.usercart.UserActiveRecordBean;

import java.util.List;

public interface BookRoomView extends PresenterModel {
    void getBargainSuccess(UserActiveRecordBean result, int page);

    void getMyOrderListSuccess(List<BookListBean> result, int page);

    void cancleBookSuccess(BookListBean result, int position);

    void refreshFinish();

    void showOrHidenLoading(boolean visibility);

    /**
     * Gets the room id, user id and shop id as three separate strings.
     */
    void getRoomIdSuccess(String roomId, String userId, String shopId);
}
