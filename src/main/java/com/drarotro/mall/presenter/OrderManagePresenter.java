/*
 * Handles actions on a single order for an OrderDetailView: loading its details, getting payment
 * info, cancelling, deleting or confirming receipt, arbitration, and cancelRebackAmount. Each
 * method may show the loading indicator, then builds a ResponseObserver that passes the result to
 * a view callback. It subscribes that observer to one request through the shared scheduler
 * transformer and then registers it with addDisposable. Most requests use
 * ApiClientProvider.getBodyDisposable() with a map, while cancelRebackAmount uses
 * HttpsRetrofitManager with a parameter bean. Retries call the same method again with the captured
 * arguments.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.OrderDetailsBean;
import com.drarotro.mall.bussness.bean.param.OrderHandleParamBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.view.OrderDetailView;

import java.util.TreeMap;

public class OrderManagePresenter extends BasePresenter<OrderDetailView> {

    public OrderManagePresenter(Activity activity,OrderDetailView view) {
        super(activity, view);
    }

    /**
     * showLoading gates both showing and hiding the indicator, so a call with false never touches
     * it. The flag is passed to the retry so the retried call behaves the same way.
     */
    public void getOrderInfo(TreeMap<String, Object> treeMap, boolean showLoading){
        if (showLoading) view.showOrHideLoading(true);
        ResponseObserver subscriber = new ResponseObserver<OrderDetailsBean>(activity) {
            @Override
            public void _onSuccess(OrderDetailsBean result) {
                if (showLoading) needCloseLoading();
                view.getOderDetailSuccess(result);
            }

            @Override
            public void againRequest() {
                if (showLoading) needCloseLoading();
                getOrderInfo(treeMap, showLoading);
            }

            @Override
            public void _onError(final String code, String msg) {
                if (showLoading) needCloseLoading();
                // getOrderDetailFail is called on every error, in addition to the toast.
                view.getOrderDetailFail();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };
        ApiClientProvider.getBodyDisposable().getOderInfo(treeMap).compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
        addDisposable(subscriber);
    }

    /**
     * Calls the same payOrder endpoint that ConfirmOrderPresenter uses, with the given map, and
     * hands the string result to getOrderPayInfoSuccess.
     */
    public void getOrderPayInfo(TreeMap<String, Object> treeMap){
        view.showOrHideLoading(true);
        ResponseObserver subscriber = new ResponseObserver<String>(activity) {
            @Override
            public void _onSuccess(String result) {
                needCloseLoading();
                view.getOrderPayInfoSuccess(result);
            }

            @Override
            public void againRequest() {
                needCloseLoading();
                getOrderPayInfo(treeMap);
            }

            @Override
            public void _onError(final String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };
        ApiClientProvider.getBodyDisposable().payOrder(treeMap).compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
        addDisposable(subscriber);
    }

    /**
     * mStatus selects the endpoint and is passed back to dealOrderSuccess so the view knows which
     * action finished. For example, mStatus 3 calls confirmReceived, and on success the view gets
     * dealOrderSuccess(3).
     */
    public void dealOrder(TreeMap<String, Object> treeMap, int mStatus){
        view.showOrHideLoading(true);
        ResponseObserver subscriber = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }

            @Override
            public void _onSuccess(String result) {
                needCloseLoading();
                view.dealOrderSuccess(mStatus);
            }

            @Override
            public void againRequest() {
                needCloseLoading();
                dealOrder(treeMap, mStatus);
            }
        };
        // Only 1, 2 and 3 map to a request; any other value subscribes the observer to nothing.
        switch (mStatus){
            case 1://取消订单
                ApiClientProvider.getBodyDisposable().cancleOrder(treeMap).compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
                break;
            case 2://删除订单
                ApiClientProvider.getBodyDisposable().deletOrder(treeMap).compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
                break;
            case 3://确认收货
                ApiClientProvider.getBodyDisposable().confirmReceived(treeMap).compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
                break;
            default:
                break;
        }
        addDisposable(subscriber);
    }

    /**
     * Submits an arbitration request with treeMap. On success the view is notified before the
     * indicator is hidden.
     */
    public void arbitrate(TreeMap<String, Object> treeMap){
        view.showOrHideLoading(true);
        ResponseObserver subscriber = new ResponseObserver<String>(activity) {
            @Override
            public void _onSuccess(String result) {
                view.arbitrateSuccess();
                needCloseLoading();
            }

            @Override
            public void againRequest() {
                // The retry does not hide the indicator first; arbitrate shows it again for the
                // new call.
                arbitrate(treeMap);
            }

            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity, msg);
                needCloseLoading();
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };
        ApiClientProvider.getBodyDisposable().arbitrate(treeMap).compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
        addDisposable(subscriber);
    }

    /**
     * Wraps orderId in an OrderHandleParamBean as the request argument. The response is typed as
     * Object and ignored, so only success or failure reaches the view.
     */
    public void cancelRebackAmount(final String orderId){
        view.showOrHideLoading(true);
        ResponseObserver subscriber = new ResponseObserver<Object>(activity) {
            @Override
            public void _onSuccess(Object result) {
                view.cancelRebackAmountSuccess();
                needCloseLoading();
            }

            @Override
            public void againRequest() {
                cancelRebackAmount(orderId);
            }

            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity, msg);
                needCloseLoading();
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };
        HttpsRetrofitManager.getHttpsApiObj().cancelRebackAmount(new OrderHandleParamBean(orderId))
                .compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
        addDisposable(subscriber);
    }
}
