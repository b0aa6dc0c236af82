/*
 * Loads a PK result for a PkStatusView, shows the loading indicator during the request, and toasts
 * the server message on error.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.PkResultBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.view.PkStatusView;

import java.util.TreeMap;

public class PkResultPresenter2 extends BasePresenter<PkStatusView> {

    public PkResultPresenter2(Activity activity, PkStatusView view){
        super(activity, view);
    }

    /**
     * Requests getPkResult with params and delivers the PkResultBean to getPkResultSuccess after
     * the indicator is hidden.
     */
    public void getActionList(TreeMap<String, Object> params){
        view.showOrHideLoading(true);
        ResponseObserver subscriber = new ResponseObserver<PkResultBean>(activity) {
            @Override
            public void _onSuccess(PkResultBean result) {
                needCloseLoading();
                view.getPkResultSuccess(result);
            }

            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void againRequest() {
                // Unlike most retries in these presenters, the new call is made before
                // needCloseLoading runs.
                getActionList(params);
                needCloseLoading();
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };
        ApiClientProvider.getBodyDisposable().getPkResult(params).compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
        addDisposable(subscriber);
    }
}
