/*
 * Backs the order comment screen: it loads order details (normal or refund), fetches a picture
 * token, and submits the comment. Each method shows the loading indicator and sends one request
 * through ApiClientProvider.getBodyDisposable(). The indicator is hidden on success, error and
 * retry, and errors also show the server message as a toast. A retry calls the same method with
 * the captured arguments.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.OrderDetailsBean;
import com.drarotro.mall.bussness.bean.PicTokenBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.view.OrderCommentView;

import java.util.TreeMap;

public class OrderCommentPresenter extends BasePresenter<OrderCommentView> {

    public OrderCommentPresenter(Activity activity, OrderCommentView view){
        super(activity,view);
    }

    /**
     * isRefund picks the endpoint: false calls getOderInfo and true calls getRefundOderInfo. Both
     * deliver an OrderDetailsBean to the same observer, so the view receives them through one
     * callback.
     */
    public void getOrderInfo(TreeMap<String, Object> params, boolean isRefund){
        view.showOrHideLoading(true);
        ResponseObserver subscriber = new ResponseObserver<OrderDetailsBean>(activity) {
            @Override
            public void _onSuccess(OrderDetailsBean bean) {
                needCloseLoading();
                view.getOderDetailSuccess(bean);
            }

            @Override
            public void againRequest() {
                needCloseLoading();
                // isRefund is passed through, so a retry uses the same endpoint as the first call.
                getOrderInfo(params, isRefund);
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
        if(!isRefund){
            ApiClientProvider.getBodyDisposable().getOderInfo(params).compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
        }else{
            ApiClientProvider.getBodyDisposable().getRefundOderInfo(params).compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
        }
        addDisposable(subscriber);
    }

    /**
     * Requests a PicTokenBean for the given params and hands it to getPicTokenSuccess before the
     * indicator is hidden.
     */
    public void getPicToken(TreeMap<String, Object> params){
        view.showOrHideLoading(true);
        ResponseObserver subscriber = new ResponseObserver<PicTokenBean>(activity) {
            @Override
            public void _onSuccess(PicTokenBean bean) {
                view.getPicTokenSuccess(bean);
                needCloseLoading();
            }

            @Override
            public void againRequest() {
                needCloseLoading();
                getPicToken(params);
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
        ApiClientProvider.getBodyDisposable().getPicToken(params).compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
        addDisposable(subscriber);
    }

    /**
     * Sends the comment and ignores the string result. The view receives only true on success or
     * false on error, so callers learn the outcome solely through submitCommentState.
     */
    public void submit(TreeMap<String, Object> params){
        view.showOrHideLoading(true);
        ResponseObserver subscriber = new ResponseObserver<String>(activity) {
            @Override
            public void _onSuccess(String result) {
                needCloseLoading();
                view.submitCommentState(true);
            }

            @Override
            public void againRequest() {
                // The retry itself reports no state to the view; only the new call's success or
                // error does.
                needCloseLoading();
                submit(params);
            }

            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                view.submitCommentState(false);
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };
        ApiClientProvider.getBodyDisposable().submitComment(params).compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
        addDisposable(subscriber);
    }
}
