/*
 * Serves the settings screen's SettingsView with three server actions: logging out, checking for
 * an app update, and bindWeix. Each method shows the loading indicator and subscribes a
 * ResponseObserver to an ApiClientProvider call. It hides the indicator again on both error and
 * success, and registers the observer with addDisposable.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.splash.AppUpDateBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.view.SettingsView;

import java.util.TreeMap;

/**
 * 设置页
 */

public class UserPresenter extends BasePresenter<SettingsView> {
    public UserPresenter(Activity activity, SettingsView view) {
        super(activity, view);
    }

    //退出登录
    public void loginOut(TreeMap<String, Object> params) {
        view.showOrHideLoading(true);
        ResponseObserver<String> mObserver = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void _onSuccess(String bean) {
                needCloseLoading();
                view.loginOutSuccess();
            }

            @Override
            public void againRequest() {
                // Hides the indicator, then repeats the logout with the same params, which shows
                // the indicator again.
                needCloseLoading();
                loginOut(params);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };

        ApiClientProvider.getBodyDisposable().getLogOut(params)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(mObserver);

        addDisposable(mObserver);

    }

    //检测更新
    public void updateApp(TreeMap<String, Object> params) {
        view.showOrHideLoading(true);
        // This observer overrides only _onError and _onSuccess. It hides the indicator directly
        // with showOrHideLoading(false) rather than through needCloseLoading.
        ResponseObserver<AppUpDateBean> mObserver = new ResponseObserver<AppUpDateBean>(activity) {
            @Override
            public void _onError(String code, String msg) {
                view.showOrHideLoading(false);
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void _onSuccess(AppUpDateBean bean) {
                view.showOrHideLoading(false);
                view.updateAppSuccess(bean);
            }
        };

        // The update check uses getNoTokenDisposable rather than getBodyDisposable; it is the only
        // request in this class that does.
        ApiClientProvider.getNoTokenDisposable().getUpdate(params)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(mObserver);
        addDisposable(mObserver);

    }

    //绑定微信
    public void bindWeix(TreeMap<String, Object> params) {
        view.showOrHideLoading(true);
        ResponseObserver<String> mObserver = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void _onSuccess(String bean) {
                needCloseLoading();
                view.bindWxSuccess();
            }

            @Override
            public void againRequest() {
                // The indicator is hidden before retrying because bindWeix turns it on again at
                // its start.
                needCloseLoading();
                bindWeix(params);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };

        ApiClientProvider.getBodyDisposable().getBindVx(params)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(mObserver);

        addDisposable(mObserver);
    }
}
