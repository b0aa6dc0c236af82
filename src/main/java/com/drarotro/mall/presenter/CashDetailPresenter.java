/*
 * Drives an OrderLoadingView's loading indicator around a cash-detail observer: the only method
 * shows the indicator, builds the observer and registers it with addDisposable.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.view.OrderLoadingView;

public class CashDetailPresenter extends BasePresenter<OrderLoadingView> {
    public CashDetailPresenter(Activity mContext, OrderLoadingView mView) {
        super(mContext, mView);
    }
    public void getCashDetail(){
        view.showOrderHideLoading(true);
        // Every callback of this observer, including success and the retry hook, just hides the
        // indicator; the String result is not passed to the view.
        ResponseObserver observer = new ResponseObserver<String>(activity) {

            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity,msg);
                needCloseLoading();
            }

            @Override
            public void _onSuccess(String data) {
                needCloseLoading();
            }

            @Override
            public void againRequest() {
                needCloseLoading();
            }

            @Override
            public void needCloseLoading() {
                view.showOrderHideLoading(false);
            }
        };
        addDisposable(observer);
    }
}
