/*
 * Extends PresenterModel with callbacks for add and alter results, each as a string, and loading
 * visibility.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;

public interface EditResultView extends PresenterModel {
    void addSuccess(String result);

    void alterSuccess(String result);

    void showOrHideLoading(boolean visibility);
}
