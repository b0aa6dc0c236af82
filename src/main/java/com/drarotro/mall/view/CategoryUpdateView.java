/*
 * Extends PresenterModel with a callback that delivers an updated category list, and a
 * refresh-completion signal.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.shoppingcart.CategoryListBean;

import java.util.List;

public interface CategoryUpdateView extends PresenterModel {
    void updateCateList(List<CategoryListBean> result);

    void refreshFinish();
}
