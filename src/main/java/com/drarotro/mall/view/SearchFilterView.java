/*
 * Extends PresenterModel with callbacks for a search screen: paged keyword results, merchant ads,
 * brands and labels, plus time sessions. It also covers a room id resolved for a chosen goods
 * entry, refresh completion and loading visibility.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.shoppingcart.CategoryBrandBean;
import com.drarotro.mall.bussness.bean.shoppingcart.KeyWordSearchBean;
import com.drarotro.mall.bussness.bean.shoppingcart.LableBean;
import com.drarotro.mall.bussness.bean.shoppingcart.MerchantAdBean;
import com.drarotro.mall.bussness.bean.shoppingcart.SessionTimeBean;

import java.util.List;

public interface SearchFilterView extends PresenterModel {
    void searchByKeyWordSuccess(KeyWordSearchBean keyWordSearchBean, int page);

    void refreshFinish();

    void getMerchantAdSuccess(List<MerchantAdBean> result, int page);

    /**
     * The merchant-ad, brand and label lookups each pair a paged success callback with a failure
     * callback that receives only an integer code.
     */
    void getMerchantAdFail(int code);

    void getBrandSuccess(List<CategoryBrandBean> result, int page);

    void getBrandFail(int code);

    void getLabelSuccess(List<LableBean> result, int page);

    void getLabelFail(int code);

    void getTimeSessionSuccess(List<SessionTimeBean> timeBeans);

    /**
     * Returns the goods entry along with the room id, so the implementer knows which result the id
     * belongs to.
     */
    void getRoomIdSuccess(String roomId, KeyWordSearchBean.KeyWordGoodsBean keyWordGoodsBean);

    void showOrHideLoading(boolean visibility);
}
