/*
 * Drives the order-confirmation screen. Each public method builds a ResponseObserver whose
 * callbacks pass results to ConfirmOrderView and toggle its loading indicator, and most of them
 * show the server message as a short toast on error. The method then subscribes that observer to
 * one request through the shared scheduler transformer and registers it with addDisposable. The
 * address list goes through HttpsRetrofitManager and every other call through
 * ApiClientProvider.getBodyDisposable(). Each observer's againRequest calls the same public method
 * again with the arguments it captured, so a retry builds a fresh observer and a fresh request.
 * The methods share no state beyond the activity and view held by BasePresenter.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.AddressListBean;
import com.drarotro.mall.bussness.bean.CommodityCouponBean;
import com.drarotro.mall.bussness.bean.RefreshOrderBean;
import com.drarotro.mall.bussness.bean.mine.CouponBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.view.ConfirmOrderView;

import java.util.List;
import java.util.TreeMap;

public class ConfirmOrderPresenter extends BasePresenter<ConfirmOrderView> {

    public ConfirmOrderPresenter(Activity activity, ConfirmOrderView view) {
        super(activity,view);
    }


    /**
     * Fetches the saved addresses without turning the loading indicator on. The observer still
     * hides it in needCloseLoading, and errors show the server message as a toast.
     */
    public void getAddressList(){
        ResponseObserver subscriber = new ResponseObserver<List<AddressListBean>>(activity) {
            @Override
            public void _onSuccess(List<AddressListBean> result) {
                view.getAddressSuccess(result);
            }

            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void againRequest() {
                getAddressList();
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };
        // A new empty Object is sent as the request argument, so no caller input reaches this
        // call.
        HttpsRetrofitManager.getHttpsApiObj().getAddressList(new Object())
                .compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
        // Every method here calls addDisposable only after subscribe, so the request is already in
        // flight when the base presenter receives the subscriber.
        addDisposable(subscriber);
    }

    /**
     * Loads coupons for a commodity from the given params. Errors only hide the indicator and show
     * no message, unlike the other methods in this class.
     */
    public void getCoupon(TreeMap<String, Object> params){
        view.showOrHideLoading(true);
        // This is the only observer in the file built with a second constructor argument, false.
        ResponseObserver subscriber = new ResponseObserver<CommodityCouponBean>(activity, false) {
            @Override
            public void _onSuccess(CommodityCouponBean bean) {
                needCloseLoading();
                view.getCouponSuccess(bean);
            }

            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
            }

            @Override
            public void againRequest() {
                // Hides the current indicator before getCoupon shows it again for the retried
                // call.
                needCloseLoading();
                getCoupon(params);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };
        ApiClientProvider.getBodyDisposable().getCommodityCoupon(params)
                .compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
        addDisposable(subscriber);
    }

    /**
     * showLoading gates only the first call to showOrHideLoading. Errors and retries hide the
     * indicator whatever its value.
     */
    public void refreshOrder(TreeMap<String, Object> treeMap, boolean showLoading){
        if (showLoading) view.showOrHideLoading(true);
        ResponseObserver subscriber = new ResponseObserver<RefreshOrderBean>(activity) {
            @Override
            public void _onSuccess(RefreshOrderBean bean) {
                view.refreshSuccess(bean);
            }

            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void againRequest() {
                needCloseLoading();
                // The retry always passes true, so a retried refresh shows the indicator even if
                // the first call used showLoading false.
                refreshOrder(treeMap,true);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };
        ApiClientProvider.getBodyDisposable().refreshOrderStatu(treeMap).compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
        addDisposable(subscriber);
    }

    /**
     * Creates a one-price order from treeMap and passes the server's string result to the view.
     * The indicator stays up for the whole request and is hidden on success, error or retry.
     */
    public void creatOnePriceOrder(TreeMap<String, Object> treeMap){
        view.showOrHideLoading(true);
        ResponseObserver subscriber = new ResponseObserver<String>(activity) {
            @Override
            public void _onSuccess(String result) {
                needCloseLoading();
                view.creatOnePriceOrderSuccess(result);
            }

            @Override
            public void againRequest() {
                needCloseLoading();
                creatOnePriceOrder(treeMap);
            }

            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };
        ApiClientProvider.getBodyDisposable().creatOnePriceOrder(treeMap).compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
        addDisposable(subscriber);
    }
    /**
     * Fetches selectable coupons through chooseCoupon. On success the list reaches the view before
     * the indicator is hidden. A retry calls getCouponList again without hiding the indicator
     * first, and that call shows it again.
     */
    public void getCouponList(TreeMap<String, Object> params){
        view.showOrHideLoading(true);
        ResponseObserver subscriber = new ResponseObserver<List<CouponBean>>(activity) {
            @Override
            public void _onSuccess(List<CouponBean> data) {
                view.getCouponListSucc(data);
                needCloseLoading();
            }

            @Override
            public void againRequest() {
                getCouponList(params);
            }

            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };
        ApiClientProvider.getBodyDisposable().chooseCoupon(params)
                .compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
        addDisposable(subscriber);
    }

    /**
     * Sends payOrder with params and passes the returned string to payeOrderSuccess, using the
     * same show, hide and toast steps as creatOnePriceOrder.
     */
    public void payOrder(TreeMap<String, Object> params){
        view.showOrHideLoading(true);
        ResponseObserver subscriber = new ResponseObserver<String>(activity) {
            @Override
            public void _onSuccess(String result) {
                needCloseLoading();
                view.payeOrderSuccess(result);
            }

            @Override
            public void againRequest() {
                needCloseLoading();
                payOrder(params);
            }

            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };
        ApiClientProvider.getBodyDisposable().payOrder(params).compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
        addDisposable(subscriber);
    }
}
