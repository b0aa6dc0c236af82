/*
 * Extends PresenterModel with callbacks for an address list, a set-default result, a delete result
 * that also carries the row position, refresh completion and loading visibility.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.AddressListBean;

import java.util.List;

public interface AddressManageView extends PresenterModel {
    void getAddressListSuccess(List<AddressListBean> result);

    void setDefaultSuccess(String result);

    void deleteAddessSuccess(String result, int position);

    void refreshFinish();

    void showOrHideLoading(boolean visibility);
}
