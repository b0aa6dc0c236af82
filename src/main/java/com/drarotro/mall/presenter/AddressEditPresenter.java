/*
 * Sends new or changed delivery addresses to the server for the address editing screen and reports
 * the outcome to its EditResultView. Both public methods work the same way: they show the loading
 * indicator, pack their eight arguments into one AddressParamBean, subscribe a one-off
 * ResponseObserver to the matching HttpsRetrofitManager call, and register that observer through
 * addDisposable. Each observer hides the indicator again on error, success and againRequest. Only
 * success forwards the server's string to the view.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.param.AddressParamBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.view.EditResultView;

/**
 * 增加修改地址
 */

public class AddressEditPresenter extends BasePresenter<EditResultView> {
    public AddressEditPresenter(Activity activity, EditResultView view) {
        super(activity, view);
    }

    //添加收货地址
    public void addAdress(String name, boolean isDefault, long areaId,
                               String phone, String address,
                               String province, String city, String area) {
        view.showOrHideLoading(true);
        // The constructor takes the address text last, after province, city and area, but this
        // method receives it before them. Keep that argument order in mind when adding or moving
        // fields.
        AddressParamBean bean = new AddressParamBean(name, isDefault,
                areaId, phone, province, city, area, address);

        ResponseObserver<String> mObserver = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity, msg);
                needCloseLoading();
            }

            @Override
            public void _onSuccess(String strings) {
                needCloseLoading();
                // The indicator is hidden first, so no loading state remains when the view's
                // addSuccess handler runs.
                view.addSuccess(strings);
            }

            @Override
            public void againRequest() {
                needCloseLoading();
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };

        HttpsRetrofitManager.getHttpsApiObj().addAddresss(bean)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(mObserver);

        addDisposable(mObserver);
    }

    //修改收货地址
    public void alterAdres(String name, boolean isDefault, long areaId,
                                String phone, String address,
                                String province, String city, String area) {
        // Same flow as addAdress. Only the API call (alterAddress) and the success callback
        // (alterSuccess) differ, so a change to one observer usually belongs in both methods.
        view.showOrHideLoading(true);
        AddressParamBean bean = new AddressParamBean(name, isDefault,
                areaId, phone, province, city, area, address);

        ResponseObserver<String> mObserver = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity, msg);
                needCloseLoading();
            }

            @Override
            public void _onSuccess(String s) {
                needCloseLoading();
                view.alterSuccess(s);
            }

            @Override
            public void againRequest() {
                needCloseLoading();
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };

        HttpsRetrofitManager.getHttpsApiObj().alterAddress(bean)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(mObserver);

        addDisposable(mObserver);
    }
}
