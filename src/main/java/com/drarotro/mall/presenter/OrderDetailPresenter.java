/*
 * Loads one order's details for an OrderDetailPageView, showing a loading indicator before the
 * request and hiding it through needCloseLoading on success, error and retry. Success delivers the
 * OrderDetailsBean to the view; errors toast the server message.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.OrderDetailsBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.view.OrderDetailPageView;

import java.util.TreeMap;

public class OrderDetailPresenter extends BasePresenter<OrderDetailPageView> {

    public OrderDetailPresenter(Activity activity, OrderDetailPageView view) {
        super(activity, view);
    }

    public void getOrderInfo(TreeMap<String, Object> map) {
        // Shown on the calling thread before subscribing, so every observer path must hide it
        // again, which is why needCloseLoading is overridden.
        view.showOrHideLoading(true);
        ResponseObserver<OrderDetailsBean> observer = new ResponseObserver<OrderDetailsBean>(activity) {
            @Override
            public void _onError(String errCode, String message) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, message);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }

            @Override
            public void againRequest() {
                // Hides the indicator before re-calling getOrderInfo, whose first step shows it
                // again, so the retry starts with a fresh indicator.
                needCloseLoading();
                getOrderInfo(map);
            }

            @Override
            public void _onSuccess(OrderDetailsBean orderDetailsBean) {
                needCloseLoading();
                view.getOderDetailSuccess(orderDetailsBean);
            }
        };

        ApiClientProvider.getBodyDisposable().getOderInfo(map)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(observer);
        addDisposable(observer);
    }
}
