/*
 * Loads a shop's details and follows or unfollows the shop for a ShopInfoView. The loading
 * indicator is shown before each request and hidden through needCloseLoading in the overridden
 * callbacks. A retry hides the indicator and then calls the same method again with the captured
 * arguments, which shows it again and sends a fresh request.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.param.MerchantIdParamBean;
import com.drarotro.mall.bussness.bean.param.OnlyStringIdParamBean;
import com.drarotro.mall.bussness.bean.shop.ShopInfoBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.view.ShopInfoView;

public class ShopPresenter extends BasePresenter<ShopInfoView>{

    public ShopPresenter(Activity activity, ShopInfoView view) {
        super(activity, view);
    }

    /**
     * shopId is wrapped in an OnlyStringIdParamBean. On success the view receives the data before
     * the indicator is hidden.
     */
    public void getShopDetail(final String shopId){
        view.showOrHideLoading(true);
        ResponseObserver<ShopInfoBean> observer = new ResponseObserver<ShopInfoBean>(activity) {
            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity,msg);
                needCloseLoading();
            }

            @Override
            public void againRequest() {
                needCloseLoading();
                getShopDetail(shopId);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }

            @Override
            public void _onSuccess(ShopInfoBean data) {
                view.getShopInfoSuccess(data);
                needCloseLoading();
            }

        };
        HttpsRetrofitManager.getHttpsApiObj().getShopInfo(new OnlyStringIdParamBean(shopId)).compose(RxSchedulers
                .io2MainFlowable()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * isFollow picks both the endpoint and the success callback. true calls flollowShop and then
     * flowSuccess; false calls unFlollowShop and then unFlowSuccess. Both pass the reply string
     * on.
     */
    public void flowShop(final String merchantId, final boolean isFollow){
        view.showOrHideLoading(true);
        ResponseObserver<String> observer = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity,msg);
            }

            // merchantId and isFollow are final so the retry repeats the same follow or unfollow
            // action.
            @Override
            public void againRequest() {
                needCloseLoading();
                flowShop(merchantId,isFollow);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }

            @Override
            public void _onSuccess(String data) {
                if(isFollow){
                    view.flowSuccess(data);
                }else{
                    view.unFlowSuccess(data);
                }
                needCloseLoading();
            }

        };
        // The one observer is subscribed to whichever request is chosen, so each invocation makes
        // a single call and a single addDisposable covers it.
        if(isFollow){
            HttpsRetrofitManager.getHttpsApiObj().flollowShop(new MerchantIdParamBean(merchantId)).compose(RxSchedulers
                    .io2MainFlowable()).subscribe(observer);
        }else{
            HttpsRetrofitManager.getHttpsApiObj().unFlollowShop(new MerchantIdParamBean(merchantId)).compose(RxSchedulers
                    .io2MainFlowable()).subscribe(observer);
        }
        addDisposable(observer);
    }
}
