/*
 * Requests invite-friend details and a new-user coupon for an InviteView, wrapping each request in
 * a loading indicator that is shown before subscribing and hidden in every callback. Each method
 * builds an anonymous ResponseObserver that overrides needCloseLoading to hide the indicator, so
 * the success, error and retry paths share one hide step. getInviteInfo goes through
 * getBodyDisposable and repeats itself with the same params from againRequest. getNewUserCoupon
 * uses getNoTokenDisposable and defines no retry of its own.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.HomeCouponBean;
import com.drarotro.mall.bussness.bean.InviteFriendsBean;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.view.InviteView;

import java.util.TreeMap;

public class InviteCouponPresenter extends BasePresenter<InviteView> {
    public InviteCouponPresenter(Activity activity, InviteView view) {
        super(activity,view);
    }

    /**
     * 获取邀请的信息
     */
    public void getInviteInfo(TreeMap<String,Object> params) {
        // Shown before the observer is built; every overridden callback below must hide it again
        // or the indicator stays up.
        view.showOrHidenLoading(true);
        ResponseObserver<InviteFriendsBean> longObserver =
                new ResponseObserver<InviteFriendsBean>(activity) {
                    @Override
                    public void _onSuccess(InviteFriendsBean inviteFriendsBean) {
                        needCloseLoading();
                        view.getInviteInfoSuccess(inviteFriendsBean);
                    }

                    @Override
                    public void againRequest() {
                        needCloseLoading();
                        getInviteInfo(params);
                    }

                    @Override
                    public void _onError(String code, String error) {
                       needCloseLoading();
                        ToastUtils.showToastShort(activity, error);
                    }

                    @Override
                    public void needCloseLoading() {
                        view.showOrHidenLoading(false);
                    }
                };
        ApiClientProvider.getBodyDisposable().getInviteFriendsData(params)
                .compose(RxSchedulers.<InviteFriendsBean>io2MainFlowable())
                .subscribe(longObserver);
        addDisposable(longObserver);
    }

    /**
     * No againRequest override here, so if the base observer calls it, its inherited behaviour
     * runs unchanged.
     */
    public void getNewUserCoupon(TreeMap<String, Object> map) {
        view.showOrHidenLoading(true);
        ResponseObserver<HomeCouponBean> longObserver =
                new ResponseObserver<HomeCouponBean>(activity) {
                    @Override
                    public void _onSuccess(HomeCouponBean homeCouponBeans) {
                        needCloseLoading();
                        view.onCouponSucc(homeCouponBeans);
                    }

                    @Override
                    public void _onError(String code, String error) {
                        needCloseLoading();
                        ToastUtils.showToastShort(activity, error);
                    }
                    @Override
                    public void needCloseLoading() {
                        view.showOrHidenLoading(false);
                    }
                };
        ApiClientProvider.getNoTokenDisposable().getNewUserCoupon(map)
                .compose(RxSchedulers.<HomeCouponBean>io2MainFlowable())
                .subscribe(longObserver);
        addDisposable(longObserver);
    }
}
