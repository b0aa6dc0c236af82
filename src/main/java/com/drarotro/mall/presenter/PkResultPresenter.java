/*
 * Fetches a PK result through the body client and passes it to a PkResultView, with a loading
 * dialog shown around the request. The observer is subscribed through RxSchedulers.io2MainFlowable
 * and registered with addDisposable.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.PkResultBean;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.view.PkResultView;

import java.util.TreeMap;

public class PkResultPresenter extends BasePresenter<PkResultView> {
    public PkResultPresenter(Activity activity, PkResultView pkResultView) {
        super(activity, pkResultView);
    }

    /**
     * Despite its name, this calls getPkResult and hands the PkResultBean to getPkResultSuccess.
     * The dialog is shown first and hidden on error or success; on error the message is toasted
     * and the view gets no result callback.
     */
    public void getActionList(TreeMap<String, Object> hashMap) {
        view.showOrHideLoading(true);
        ResponseObserver<PkResultBean> bodyData = new ResponseObserver<PkResultBean>(activity) {
            @Override
            public void _onError(String code, String errMsg) {
                    needCloseLoading();
                    ToastUtils.showToastShort(activity,errMsg);
            }

            @Override
            public void againRequest() {
                getActionList(hashMap);
                needCloseLoading();
            }
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }

            @Override
            public void _onSuccess(PkResultBean pkResultBean) {
                needCloseLoading();
                view.getPkResultSuccess(pkResultBean);

            }
        };
        ApiClientProvider.getBodyDisposable().getPkResult(hashMap).compose(RxSchedulers.<PkResultBean>io2MainFlowable()).subscribe(bodyData);
        addDisposable(bodyData);
    }
}
