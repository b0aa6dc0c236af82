/*
 * Loads a user's order list and runs cancel, pay, confirm-receipt and delete actions on single
 * orders, reporting to an OrderListView. Each method builds a ResponseObserver, subscribes it to a
 * body-client call passed through RxSchedulers.io2MainFlowable, and registers it with
 * addDisposable. The action methods take the order's list position only to hand it back to the
 * view, and never send it to the server. In every success callback the view is told first and the
 * indicator is closed after.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.usercart.OrderListBean;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.view.OrderListView;

import java.util.List;
import java.util.TreeMap;

public class OrderPresenter2 extends BasePresenter<OrderListView> {

    public OrderPresenter2(Activity activity, OrderListView orderListView) {
        super(activity, orderListView);
    }

    /**
     * status is not sent; it comes back with the list. The list load shows no loading dialog; here
     * needCloseLoading ends the refresh instead, on both success and error.
     */
    public void getOrderList(TreeMap<String, Object> hashMap, int status) {
        ResponseObserver<List<OrderListBean>> bodyData = new ResponseObserver<List<OrderListBean>>(activity) {
            @Override
            public void _onError(String code, String errMsg) {
                ToastUtils.showToastShort(activity, errMsg);
                needCloseLoading();

            }

            public void needCloseLoading() {
                view.refreshFinish();
            }


            @Override
            public void againRequest() {
                // The retry repeats the call without closing the refresh, since needCloseLoading
                // is only reached from the error and success callbacks.
                getOrderList(hashMap, status);
            }

            @Override
            public void _onSuccess(List<OrderListBean> data) {
                view.getOrderListSuccess(data, status);
                needCloseLoading();
            }

        };
        ApiClientProvider.getBodyDisposable().getOrderList(hashMap).compose(RxSchedulers.<List<OrderListBean>>io2MainFlowable()).subscribe(bodyData);
        addDisposable(bodyData);
    }

    /**
     * position is captured by the observer and passed to onCancleSucc, so the view knows which row
     * the cancelled order was in.
     */
    public void cancleOrder(TreeMap<String, Object> hashMap, int position) {
        view.showOrHideLoading(true);
        ResponseObserver<String> bodyData = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String errMsg) {
                ToastUtils.showToastShort(activity, errMsg);
                needCloseLoading();

            }

            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }


            @Override
            public void againRequest() {
                // Retrying leaves the dialog shown and calls cancleOrder again, which shows it
                // once more before the new request.
                cancleOrder(hashMap, position);
            }

            @Override
            public void _onSuccess(String data) {
                view.onCancleSucc(position);
                needCloseLoading();
            }

        };
        ApiClientProvider.getBodyDisposable().cancleOrder(hashMap).compose(RxSchedulers.<String>io2MainFlowable()).subscribe(bodyData);
        addDisposable(bodyData);
    }

    /**
     * onPay receives the row position and the server's raw string, which this presenter does not
     * read.
     */
    public void payOrder(TreeMap<String, Object> hashMap, int position) {
        view.showOrHideLoading(true);
        ResponseObserver<String> bodyData = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String errMsg) {
                ToastUtils.showToastShort(activity, errMsg);
                needCloseLoading();

            }

            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }


            @Override
            public void againRequest() {
                payOrder(hashMap, position);
            }

            @Override
            public void _onSuccess(String data) {
                view.onPay(position, data);
                needCloseLoading();
            }

        };
        ApiClientProvider.getBodyDisposable().payOrder(hashMap).compose(RxSchedulers.<String>io2MainFlowable()).subscribe(bodyData);
        addDisposable(bodyData);
    }
    /**
     * 确认收货
     */
    public void confirmReceive(TreeMap<String, Object> hashMap, int position) {
        // The dialog is shown before the observer exists and stays up until the error or success
        // callback hides it; a retry does not hide it.
        view.showOrHideLoading(true);
        ResponseObserver<String> bodyData = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String errMsg) {
                ToastUtils.showToastShort(activity, errMsg);
                needCloseLoading();

            }

            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }


            @Override
            public void againRequest() {
                confirmReceive(hashMap, position);
            }

            @Override
            public void _onSuccess(String data) {
                view.onReceive(position);
                needCloseLoading();
            }

        };
        // Posts to confirmReceived; on success the view gets onReceive with the same position that
        // was passed in.
        ApiClientProvider.getBodyDisposable().confirmReceived(hashMap).compose(RxSchedulers.<String>io2MainFlowable()).subscribe(bodyData);
        addDisposable(bodyData);
    }
    /**
     * Posts to deletOrder; the view gets onDelete(position) only on success, and on failure sees
     * only the toast.
     */
    public void deleteOrder(TreeMap<String, Object> hashMap, int position) {
        view.showOrHideLoading(true);
        ResponseObserver<String> bodyData = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String errMsg) {
                ToastUtils.showToastShort(activity, errMsg);
                needCloseLoading();

            }

            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }


            @Override
            public void againRequest() {
                deleteOrder(hashMap, position);
            }

            @Override
            public void _onSuccess(String data) {
                view.onDelete(position);
                needCloseLoading();
            }

        };
        ApiClientProvider.getBodyDisposable().deletOrder(hashMap).compose(RxSchedulers.<String>io2MainFlowable()).subscribe(bodyData);
        addDisposable(bodyData);
    }
}
