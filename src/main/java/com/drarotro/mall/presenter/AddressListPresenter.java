/*
 * Loads, deletes and marks as default the user's delivery addresses for an AddressManageView. The
 * list load signals completion through refreshFinish, whereas delete and set-default wrap their
 * request in showOrHideLoading(true) and showOrHideLoading(false). Each request builds its own
 * ResponseObserver, subscribes it to an HttpsRetrofitManager call composed with
 * RxSchedulers.io2MainFlowable, and passes it to addDisposable. Errors show the server message as
 * a short toast before the refresh or loading state is closed.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.AddressListBean;
import com.drarotro.mall.bussness.bean.param.OnlyLongIdParamBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.view.AddressManageView;

import java.util.List;

/**
 * 地址列表
 */

public class AddressListPresenter extends BasePresenter<AddressManageView> {
    public AddressListPresenter(Activity activity, AddressManageView view) {
        super(activity, view);
    }

    //获取收货地址列表
    public void getAddressList() {
        ResponseObserver<List<AddressListBean>> mObserver = new ResponseObserver<List<AddressListBean>>(activity) {
            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity, msg);
                needCloseLoading();
            }

            @Override
            public void _onSuccess(List<AddressListBean> bean) {
                needCloseLoading();
                view.getAddressListSuccess(bean);
            }

            @Override
            public void againRequest() {
                // Unlike the other methods here, againRequest reissues the whole list request,
                // which creates and registers a fresh observer. On this path refreshFinish is not
                // called until that new request reaches its own error or success.
                getAddressList();
            }

            @Override
            public void needCloseLoading() {
                view.refreshFinish();
            }
        };


        // A fresh bare Object is passed as the request argument, so this method sends the endpoint
        // no address id or paging values.
        HttpsRetrofitManager.getHttpsApiObj().getAddressList(new Object())
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(mObserver);

        addDisposable(mObserver);

    }

    //删除地址
    public void deleteAdress(long addressId, int index) {
        view.showOrHideLoading(true);
        ResponseObserver<String> mObserver = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity, msg);
                needCloseLoading();

            }

            @Override
            public void _onSuccess(String bean) {
                needCloseLoading();
                view.deleteAddessSuccess(bean, index);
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

        // Delete and set-default both wrap the single address id in an OnlyLongIdParamBean.
        HttpsRetrofitManager.getHttpsApiObj().deleteAddress(new OnlyLongIdParamBean(addressId))
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(mObserver);

        addDisposable(mObserver);

    }

    //设置默认地址
    public void setDefaultAdress(long addressId) {
        view.showOrHideLoading(true);
        ResponseObserver<String> mObserver = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity, msg);
                needCloseLoading();

            }

            @Override
            public void againRequest() {
                needCloseLoading();
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }

            @Override
            public void _onSuccess(String bean) {
                needCloseLoading();
                view.setDefaultSuccess(bean);
            }
        };

        HttpsRetrofitManager.getHttpsApiObj().setDefaultAddress(new OnlyLongIdParamBean(addressId))
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(mObserver);

        addDisposable(mObserver);

    }
}
