/*
 * Loads red-pack details for a RedPackDetailView using a caller-supplied TreeMap of parameters.
 * The loading indicator is shown before the request and hidden in every overridden callback.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.RedPackDetailsBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.view.RedPackDetailView;

import java.util.TreeMap;

public class RedPackDetailsPresenter extends BasePresenter<RedPackDetailView>{

    public RedPackDetailsPresenter(Activity activity, RedPackDetailView view) {
        super(activity, view);
    }

    /**
     * params is final so the retry in againRequest can resend the same map. Because the same map
     * object is reused, any change the caller makes to it before a retry is sent along.
     */
    public void getRedPackDetails(final TreeMap<String, Object> params) {
        view.showOrHideLoading(true);
        ResponseObserver<RedPackDetailsBean> observer = new ResponseObserver<RedPackDetailsBean>(activity) {
            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity,msg);
            }

            @Override
            public void againRequest() {
                needCloseLoading();
                getRedPackDetails(params);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }

            @Override
            public void _onSuccess(RedPackDetailsBean data) {
                needCloseLoading();
                view.getDetailsSucc(data);
            }
        };
        // This request uses ApiClientProvider.getBodyDisposable and passes the map directly rather
        // than building a request body here.
        ApiClientProvider.getBodyDisposable().getRedPackDetails(params).compose(RxSchedulers.io2MainFlowable())
                .subscribe(observer);
        addDisposable(observer);
    }
}
