/*
 * Drives an OrderRefundView for after-sales orders with three requests: loading the after-sales
 * list, applying for arbitration, and cancelRebackAmount for one order. The list ends its state
 * with refreshFinish, while the two actions show and hide the loading indicator. The list and
 * arbitration calls pass a caller-built TreeMap through ApiClientProvider.getBodyDisposable.
 * Cancelling goes through HttpsRetrofitManager with an OrderHandleParamBean. Each observer is
 * registered with addDisposable after subscribing.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.param.OrderHandleParamBean;
import com.drarotro.mall.bussness.bean.usercart.OrderListBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.view.OrderRefundView;

import java.util.List;
import java.util.TreeMap;

/**
 * 售后
 */

public class RefundPresenter extends BasePresenter<OrderRefundView> {
    public RefundPresenter(Activity activity, OrderRefundView view) {
        super(activity, view);
    }

    //售后列表
    public void getAfterSalesList(TreeMap<String, Object> params, int type) {
        ResponseObserver<List<OrderListBean>> mObserver = new ResponseObserver<List<OrderListBean>>(activity) {
            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity, msg);
                needCloseLoading();
            }

            @Override
            public void _onSuccess(List<OrderListBean> bean) {
                // The list reaches the view before refreshFinish runs. On error, only the toast
                // and refreshFinish happen.
                view.getListSuccess(bean, type);
                needCloseLoading();
            }

            @Override
            public void againRequest() {
                // Repeats the call with the same params and type and leaves the current refresh
                // open. The new observer closes it when its request finishes.
                getAfterSalesList(params, type);
            }

            @Override
            public void needCloseLoading() {
                view.refreshFinish();
            }
        };

        ApiClientProvider.getBodyDisposable().getAfterSalesList(params)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(mObserver);

        addDisposable(mObserver);

    }

    //申请仲裁
    public void arbitrate(TreeMap<String, Object> params) {
        view.showOrHideLoading(true);
        ResponseObserver<String> mObserver = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity, msg);
                needCloseLoading();
            }

            @Override
            public void againRequest() {
                // A retry keeps the indicator up. This observer does not hide it; the new
                // arbitrate call shows it again and hides it on its own outcome.
                arbitrate(params);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }

            @Override
            public void _onSuccess(String s) {
                view.arbitrateSuccess();
                needCloseLoading();
            }
        };

        ApiClientProvider.getBodyDisposable().arbitrate(params)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(mObserver);

        addDisposable(mObserver);

    }

    //取消回款
    public void cancelRebackAmount(String orderId) {
        view.showOrHideLoading(true);
        // The payload type is Object and the value is never read; success alone triggers
        // cancelRebackAmountSuccess.
        ResponseObserver<Object> mObserver = new ResponseObserver<Object>(activity) {
            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity, msg);
                needCloseLoading();
            }

            @Override
            public void _onSuccess(Object bean) {
                view.cancelRebackAmountSuccess();
                needCloseLoading();
            }

            @Override
            public void againRequest() {
                cancelRebackAmount(orderId);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };

        HttpsRetrofitManager.getHttpsApiObj().cancelRebackAmount(new OrderHandleParamBean(orderId))
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(mObserver);

        addDisposable(mObserver);
    }
}
