/*
 * Fetches the user's bargain records for a BargainRecordView and passes them on together with the
 * caller's type value. The TreeMap of request parameters goes straight to
 * ApiClientProvider.getBodyDisposable().getUserBargain. The result arrives in getBargainSuccess,
 * and error, success and retry all end the view's refresh through refreshFinish.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.usercart.UserActiveRecordBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.view.BargainRecordView;

import java.util.TreeMap;

/**
 * 个人中心 - 助力列表
 */
public class BargainPresenter extends BasePresenter<BargainRecordView> {
    public BargainPresenter(Activity activity, BargainRecordView view) {
        super(activity, view);
    }

    //助力记录
    public void getUserBargain(TreeMap<String, Object> params, int type) {
        ResponseObserver<UserActiveRecordBean> mObserver = new ResponseObserver<UserActiveRecordBean>(activity) {
            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void _onSuccess(UserActiveRecordBean bean) {
                needCloseLoading();
                view.getBargainSuccess(bean, type);
            }

            @Override
            public void againRequest() {
                // Ends the current refresh first, then repeats the call with the same params and
                // type.
                needCloseLoading();
                getUserBargain(params, type);
            }

            @Override
            public void needCloseLoading() {
                view.refreshFinish();
            }
        };

        ApiClientProvider.getBodyDisposable().getUserBargain(params)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(mObserver);

        addDisposable(mObserver);

    }

}
