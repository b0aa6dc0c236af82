/*
 * Loads the user's coupons for a CouponListView by passing a caller-built TreeMap of parameters to
 * ApiClientProvider.getBodyDisposable().getMyCoupon. The resulting list goes to onCouponSucc
 * together with the caller's type, which is never sent to the server. Both success and error end
 * with refreshFinish.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.mine.CouponBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.view.CouponListView;

import java.util.List;
import java.util.TreeMap;

/**
 * 个人中心 - 优惠券
 */
public class CouponPresenter extends BasePresenter<CouponListView> {
    public CouponPresenter(Activity activity, CouponListView view) {
        super(activity, view);
    }

    //优惠券
    public void getCoupons(TreeMap<String, Object> params, int type) {
        ResponseObserver<List<CouponBean>> mObserver = new ResponseObserver<List<CouponBean>>(activity) {
            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void _onSuccess(List<CouponBean> bean) {
                // The list is delivered first; refreshFinish is called only after onCouponSucc
                // returns.
                view.onCouponSucc(bean, type);
                needCloseLoading();
            }

            @Override
            public void againRequest() {
                // Repeats getCoupons with the same params and type without ending the current
                // refresh first. The new request's observer calls refreshFinish when it finishes.
                getCoupons(params, type);
            }

            @Override
            public void needCloseLoading() {
                view.refreshFinish();
            }
        };

        ApiClientProvider.getBodyDisposable().getMyCoupon(params)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(mObserver);

        addDisposable(mObserver);

    }

}
