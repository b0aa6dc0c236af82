/*
 * Extends PresenterModel with an argument-free SMS-sent callback and a loading-visibility toggle.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;

public interface SmsView extends PresenterModel {
    void sendSmsSuccess();

    void showOrHideLoading(boolean visibility);
}
