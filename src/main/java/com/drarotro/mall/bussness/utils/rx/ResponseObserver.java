/*
 * Subscriber for API responses wrapped in BaseDomain that sends each result down exactly one path.
 * A success passes the data to _onSuccess. Code sys_0007 starts a token refresh and, if the
 * refresh succeeds, calls againRequest so the subclass can resend. Codes sys_0004 and sys_0008
 * clear the token and may open login, and other codes may show a toast. Failing paths end with
 * _onError followed by needCloseLoading, and transport errors reach the same pair through onError.
 */
package com.drarotro.mall.bussness.utils.rx;

import android.app.Activity;
import android.content.Context;

import com.drarotro.mall.activity.LoginActivity;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.api.ThrowableHandler;
import com.drarotro.mall.bussness.bean.BaseDomain;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.login.AppPrefs;

import java.util.TreeMap;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 接口回调：成功给数据，失败给错误码和提示；token过期时刷新token后重新请求
 */
public abstract class ResponseObserver<T> extends DisposableSubscriber<BaseDomain<T>> {

    protected Activity activity;
    /**
     * When false, failures reach _onError quietly, with no toast and no jump to login.
     */
    private final boolean showError;

    public ResponseObserver(Activity activity) {
        this(activity, true);
    }

    public ResponseObserver(Activity activity, boolean showError) {
        this.activity = activity;
        this.showError = showError;
    }

    public abstract void _onSuccess(T data);

    public void _onError(String errCode, String message) {
    }

    /**
     * token刷新后重新请求
     */
    public void againRequest() {
    }

    public void needCloseLoading() {
    }

    @Override
    public void onNext(BaseDomain<T> entity) {
        if (entity.success) {
            _onSuccess(entity.data);
            return;
        }
        // A null code is mapped to an empty string because switching on a null String throws.
        String errCode = entity.errCode == null ? "" : entity.errCode;
        switch (errCode) {
            case "sys_0007":
                // Returns early, so neither _onError nor needCloseLoading runs now; the refresh
                // result decides which hooks fire.
                refreshToken();
                return;
            case "sys_0004":
            case "sys_0008":
                ApiClientProvider.setTokenNull();
                if (showError) {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            default:
                if (showError) {
                    ToastUtils.showToastShort(getContext(), entity.errMsg);
                }
                break;
        }
        _onError(errCode, entity.errMsg);
        needCloseLoading();
    }

    private void refreshToken() {
        Context context = CommonUtils.getContext();
        // The current token is cleared before the refresh call, which goes through the client that
        // sends no token.
        ApiClientProvider.setTokenNull();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("refreshToken", AppPrefs.getRefreshToken(context));
        // If the refresh call itself fails, this observer's onError handles it.
        ApiClientProvider.getNoTokenDisposable().getNewToken(params)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(tokenEntity -> {
                    if (tokenEntity.success) {
                        AppPrefs.setSingleToken(context, tokenEntity.data);
                        AppPrefs.setLoginState(context, true);
                        // The token is stored before againRequest, so a request resent from there
                        // can use the new value.
                        againRequest();
                    } else {
                        _onError(tokenEntity.errCode, tokenEntity.errMsg);
                        needCloseLoading();
                    }
                }, this::onError);
    }

    @Override
    public void onError(Throwable e) {
        // The lambda forwards whatever code and message ThrowableHandler hands back to _onError.
        ThrowableHandler.doThrowable(getContext(), e, baseDomain -> _onError(baseDomain.errCode, baseDomain.errMsg));
        needCloseLoading();
    }

    @Override
    public void onComplete() {
    }

    private Context getContext() {
        // Falls back to the application context when no activity was given.
        return activity != null ? activity : CommonUtils.getContext();
    }
}
