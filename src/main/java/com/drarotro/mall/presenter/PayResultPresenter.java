/*
 * Fetches a PaySuccessBean for the given orderIdList string and hands it to PaySuccessView, with
 * the loading indicator shown while the request runs.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.PaySuccessBean;
import com.drarotro.mall.bussness.bean.param.PaySuccessParamBean;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.view.PaySuccessView;

public class PayResultPresenter extends BasePresenter<PaySuccessView> {

    public PayResultPresenter(Activity activity, PaySuccessView view){
        super(activity, view);
    }

    /**
     * The orderIdList string is wrapped in a PaySuccessParamBean and sent through
     * HttpsRetrofitManager rather than ApiClientProvider.
     */
    public void getpayResult(String orderIdList){
        view.showOrHideLoading(true);
        ResponseObserver subscriber = new ResponseObserver<PaySuccessBean>(activity) {
            @Override
            public void _onSuccess(PaySuccessBean result) {
                needCloseLoading();
                view.getPaySuccess(result);
            }

            // Errors only hide the indicator. No toast is shown and the view gets no failure
            // callback, so the screen keeps whatever it showed before.
            @Override
            public void _onError(final String code, String msg) {
                needCloseLoading();
            }

            @Override
            public void againRequest() {
                needCloseLoading();
                getpayResult(orderIdList);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };
        HttpsRetrofitManager.getHttpsApiObj().getPaySuccess(new PaySuccessParamBean(orderIdList))
                .compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
        addDisposable(subscriber);
    }

}
