/*
 * Drives login for a LoginView. login sends the login parameters in map through the token-free
 * provider, and getUserInfo fetches the current user's profile through HttpsRetrofitManager. Both
 * show the view's loading indicator before subscribing and hide it in each callback before
 * reporting. login's error handler splits the error code on commas so that one special code goes
 * to the view instead of a toast. getUserInfo reports failure to the view without showing the
 * message, and repeats itself from againRequest.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.bean.usercart.LoginBean;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.view.LoginView;

import java.util.TreeMap;

public class LoginPresenter extends BasePresenter<LoginView> {
    public LoginPresenter(Activity activity, LoginView view) {
        super(activity, view);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        view.showOrHideLoading(true);
        ResponseObserver<UserInfoBean> longObserver =
                new ResponseObserver<UserInfoBean>(activity) {
                    @Override
                    public void _onSuccess(UserInfoBean info) {
                        view.showOrHideLoading(false);
                        view.getUserInfoSucc(info);
                    }

                    @Override
                    public void againRequest() {
                        // Hidden first because the recursive call shows the indicator again;
                        // getUserInfo takes no arguments, so the retry repeats the identical
                        // request with a new observer.
                        view.showOrHideLoading(false);
                        getUserInfo();
                    }

                    @Override
                    public void _onError(String code, String error) {
                        view.showOrHideLoading(false);
                        // The error code and message are dropped here; the view only learns that
                        // the fetch failed.
                        view.getUserInfoFail();
                    }
                };
        // The request argument is a fresh, empty Object.
        HttpsRetrofitManager.getHttpsApiObj().getUserInfo(new Object())
                .compose(RxSchedulers.<UserInfoBean>io2MainFlowable())
                .subscribe(longObserver);
        addDisposable(longObserver);
    }

    /**
     * 微信登录
     */
    public void login(TreeMap<String, Object> map) {
        view.showOrHideLoading(true);
        ResponseObserver<LoginBean> longObserver =
                new ResponseObserver<LoginBean>(activity) {

                    @Override
                    public void _onSuccess(LoginBean loginBean) {
                        view.showOrHideLoading(false);
                        view.loginSuccess(loginBean);
                    }

                    @Override
                    public void _onError(String code, String error) {
                        view.showOrHideLoading(false);
                        // The code is read as a comma-separated list; a code without a comma
                        // yields one element and falls to the toast. Example: "m_user_9999,abc"
                        // splits into ["m_user_9999", "abc"], so loginFail receives both parts and
                        // no toast is shown, while "other,abc" still toasts the message.
                        String[] codeS = code.split("\\,");
                        if (codeS.length < 2) {
                            ToastUtils.showToastShort(activity, error);
                        } else {
                            if ("m_user_9999".equals(codeS[0])) {
                                view.loginFail(codeS);
                                return;
                            }
                            ToastUtils.showToastShort(activity, error);
                        }
                    }
                };
        ApiClientProvider.getNoTokenDisposable().getVXLogin(map)
                .compose(RxSchedulers.<LoginBean>io2MainFlowable())
                .subscribe(longObserver);
        addDisposable(longObserver);
    }
}
