/*
 * Fetches the shipping types for one merchant and commodity and passes them to a FreeShippingView.
 * The two ids are packed into a ShippingTypeParamBean for the request.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.FreeShippingTypeBean;
import com.drarotro.mall.bussness.bean.param.ShippingTypeParamBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.view.FreeShippingView;

public class ShippingTypePresenter extends BasePresenter<FreeShippingView> {

    public ShippingTypePresenter(Activity activity, FreeShippingView view) {
        super(activity, view);
    }

    public void getTypeList(String merchantId, String commodityId){
        // No loading indicator is shown. On error only the message is toasted, so the view's
        // getTypeSuccess is called only on success.
        ResponseObserver<FreeShippingTypeBean> observer = new ResponseObserver<FreeShippingTypeBean>(activity) {
            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity,msg);
            }

            @Override
            public void _onSuccess(FreeShippingTypeBean data) {
                view.getTypeSuccess(data);
            }

        };
        // Both ids are passed as given; nothing here checks them for null or empty.
        HttpsRetrofitManager.getHttpsApiObj().getShippingType(new ShippingTypeParamBean(merchantId,commodityId)).compose(RxSchedulers
                .io2MainFlowable()).subscribe(observer);
        addDisposable(observer);
    }
}
