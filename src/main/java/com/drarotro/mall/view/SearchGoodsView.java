/*
 * Extends PresenterModel with a callback for one page of keyword search results plus its page
 * number, and a refresh-completion signal.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.shoppingcart.KeyWordSearchBean;

public interface SearchGoodsView extends PresenterModel {
    void getGoodsSuccess(KeyWordSearchBean keyWordSearchBean, int page);

    void refreshFinish();
}
