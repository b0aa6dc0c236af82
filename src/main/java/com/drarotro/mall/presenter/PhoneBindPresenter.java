/*
 * Handles phone-number registration, login, binding and number change for a PhoneBindView, plus
 * fetching the user profile and the camera permission. Every network method follows one pattern:
 * show the loading indicator, build an anonymous ResponseObserver whose needCloseLoading hides it,
 * subscribe it to a Flowable passed through the RxSchedulers transformer, then hand it to
 * addDisposable. In each of these observers the view is notified or the toast shown first and the
 * indicator hidden after, and againRequest only hides the indicator without repeating the request.
 * Most calls go through getBodyDisposable; getUserInfo uses HttpsRetrofitManager instead.
 * requestCameraPermission skips the system request when the permission is already held.
 */
package com.drarotro.mall.presenter;

import android.Manifest;
import android.app.Activity;

import com.drarotro.mall.R;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.bean.usercart.LoginBean;
import com.drarotro.mall.bussness.utils.PermissionUtils;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.view.PhoneBindView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.TreeMap;

public class PhoneBindPresenter extends BasePresenter<PhoneBindView> {
    public PhoneBindPresenter(Activity activity, PhoneBindView view) {
        super(activity, view);
    }

    /**
     * 手机注册
     */
    public void registPhoneUser(TreeMap<String, Object> map) {
        view.showOrHideLoading(true);
        ResponseObserver<LoginBean> longObserver =
                new ResponseObserver<LoginBean>(activity) {

                    @Override
                    public void _onSuccess(LoginBean loginBean) {
                        // The bean is delivered before the indicator is hidden, so the view
                        // handles the result while the loader is still shown.
                        view.registerPhoneSuccess(loginBean);
                        needCloseLoading();
                    }

                    @Override
                    public void _onError(String code, String error) {
                        ToastUtils.showToastShort(activity, error);
                        needCloseLoading();
                    }

                    @Override
                    public void againRequest() {
                        needCloseLoading();
                    }

                    @Override
                    public void needCloseLoading() {
                        view.showOrHideLoading(false);
                    }
                };
        ApiClientProvider.getBodyDisposable().registUser(map)
                .compose(RxSchedulers.<LoginBean>io2MainFlowable())
                .subscribe(longObserver);
        addDisposable(longObserver);
    }

    /**
     * The same profile request as in LoginPresenter, but here an error is toasted rather than
     * reported to the view.
     */
    public void getUserInfo() {
        view.showOrHideLoading(true);
        ResponseObserver<UserInfoBean> longObserver =
                new ResponseObserver<UserInfoBean>(activity) {
                    @Override
                    public void _onSuccess(UserInfoBean info) {
                        view.getUserInfoSuccess(info);
                        needCloseLoading();
                    }

                    @Override
                    public void againRequest() {
                        needCloseLoading();
                    }

                    @Override
                    public void _onError(String code, String error) {
                        ToastUtils.showToastShort(activity, error);
                        needCloseLoading();
                    }

                    @Override
                    public void needCloseLoading() {
                        view.showOrHideLoading(false);
                    }
                };
        // The request argument is a fresh, empty Object.
        HttpsRetrofitManager.getHttpsApiObj().getUserInfo(new Object())
                .compose(RxSchedulers.<UserInfoBean>io2MainFlowable())
                .subscribe(longObserver);
        addDisposable(longObserver);
    }

    public void vxBindPhone( TreeMap<String, Object> map) {
        view.showOrHideLoading(true);
        ResponseObserver<LoginBean> longObserver =
                new ResponseObserver<LoginBean>(activity) {

                    @Override
                    public void _onSuccess(LoginBean loginBean) {
                        view.bindPhoneSuccess(loginBean);
                        needCloseLoading();
                    }

                    @Override
                    public void _onError(String code, String error) {
                        ToastUtils.showToastShort(activity, error);
                        needCloseLoading();
                    }

                    @Override
                    public void againRequest() {
                        needCloseLoading();
                    }

                    @Override
                    public void needCloseLoading() {
                        view.showOrHideLoading(false);                    }
                };
        ApiClientProvider.getBodyDisposable().vxBindPhone(map)
                .compose(RxSchedulers.<LoginBean>io2MainFlowable())
                .subscribe(longObserver);
        addDisposable(longObserver);
    }

    public void alterUserPhone(TreeMap<String, Object> map) {
        view.showOrHideLoading(true);
        ResponseObserver<String> longObserver =
                new ResponseObserver<String>(activity) {

                    @Override
                    public void _onSuccess(String msg) {
                        // The response string is ignored; success only triggers alterPhoneSuccess,
                        // which carries no data.
                        view.alterPhoneSuccess();
                        needCloseLoading();
                    }

                    @Override
                    public void _onError(String code, String error) {
                        ToastUtils.showToastShort(activity, error);
                        needCloseLoading();
                    }

                    @Override
                    public void againRequest() {
                        needCloseLoading();
                    }

                    @Override
                    public void needCloseLoading() {
                        view.showOrHideLoading(false);
                    }
                };
        ApiClientProvider.getBodyDisposable().alterUserPhone(map)
                .compose(RxSchedulers.<String>io2MainFlowable())
                .subscribe(longObserver);
        addDisposable(longObserver);
    }

    public void requestCameraPermission() {
        // When the permission is already granted, the view is told at once and no RxPermissions
        // request or disposable is created.
        if (PermissionUtils.checkPermission(activity, Manifest.permission.CAMERA)) {
            view.getPhonePermissionSuccess();
            return;
        }
        RxPermissions rxPermission = new RxPermissions(activity);
        // requestEachCombined emits one combined Permission for the listed permission, and the
        // subscription is kept through addDisposable like the network observers.
        addDisposable(rxPermission
                .requestEachCombined(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    // A denial for which shouldShowRequestPermissionRationale is still true does
                    // nothing, so the user can be asked again on a later call; only a denial
                    // without a rationale shows the permission_deny toast, and the view gets no
                    // failure callback in either case.
                    if (permission.granted) {
                        view.getPhonePermissionSuccess();
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        // 用户选择了不再询问
                        ToastUtils.showToastShort(activity, activity.getString(R.string.permission_deny));
                    }
                }));
    }

    /**
     * 手机号登录
     */
    public void getPhoneLogin( TreeMap<String, Object> params) {
        view.showOrHideLoading(true);
        ResponseObserver<LoginBean> longObserver =
                new ResponseObserver<LoginBean>(activity) {

                    @Override
                    public void _onSuccess(LoginBean loginBean) {
                        view.getLoginSuccess(loginBean);
                        needCloseLoading();
                    }

                    @Override
                    public void _onError(String code, String error) {
                        // The raw error code, not the message, goes to the view, and no toast is
                        // shown, unlike the other methods here; the view decides how to present
                        // the failure.
                        view.getLoginFail(code);
                        needCloseLoading();
                    }

                    @Override
                    public void againRequest() {
                        needCloseLoading();
                    }

                    @Override
                    public void needCloseLoading() {
                        view.showOrHideLoading(false);
                    }
                };
        ApiClientProvider.getBodyDisposable().getPhoneLogin(params)
                .compose(RxSchedulers.<LoginBean>io2MainFlowable())
                .subscribe(longObserver);
        addDisposable(longObserver);
    }
}
