/*
 * Extends PresenterModel with a single loading-visibility toggle.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;

public interface OrderLoadingView extends PresenterModel {
    void showOrderHideLoading(boolean visibility);
}
