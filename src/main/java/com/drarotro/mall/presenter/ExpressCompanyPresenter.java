/*
 * Loads the list of express companies for an ExpressCompanyView and brackets the request with the
 * view's loading indicator. getExpressCompany shows the indicator first, and each overridden
 * callback (success, error, retry) calls needCloseLoading to hide it, so the indicator is cleared
 * whichever of these runs.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.ExpressCompanyBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.view.ExpressCompanyView;

import java.util.List;

public class ExpressCompanyPresenter extends BasePresenter<ExpressCompanyView>{

    public ExpressCompanyPresenter(Activity activity, ExpressCompanyView view) {
        super(activity, view);
    }

    public void getExpressCompany(){
        view.showOrHideLoading(true);
        ResponseObserver<List<ExpressCompanyBean>> observer = new ResponseObserver<List<ExpressCompanyBean>>(activity) {

            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity,msg);
                needCloseLoading();
            }

            @Override
            public void againRequest() {
                needCloseLoading();
                getExpressCompany();
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }

            @Override
            public void _onSuccess(List<ExpressCompanyBean> data) {
                needCloseLoading();
                view.getCompanySuccess(data);
            }

        };
        // The endpoint is called with a bare new Object() as its argument.
        HttpsRetrofitManager.getHttpsApiObj().getExpressList(new Object()).compose(RxSchedulers
                .io2MainFlowable()).subscribe(observer);
        addDisposable(observer);
    }
}
