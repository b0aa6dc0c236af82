/*
 * Extends PresenterModel with callbacks for app update data, argument-free logout and WeChat
 * binding confirmations, and loading visibility.
 */
package com.drarotro.mall.view;

import com.drarotro.mall.base.PresenterModel;
import com.drarotro.mall.bussness.bean.splash.AppUpDateBean;

public interface SettingsView extends PresenterModel {
    void updateAppSuccess(AppUpDateBean result);

    void loginOutSuccess();

    void bindWxSuccess();

    void showOrHideLoading(boolean visibility);
}
