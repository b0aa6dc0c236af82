/*
 * Backs a filterable shop goods screen through a SearchFilterView, with one method per request:
 * keyword search, labels, time sessions, brands, a room id for a chosen item, and merchant ads.
 * Each method sends its TreeMap of parameters and routes the reply to a matching view callback.
 * The methods share no fields, so nothing here orders them. Label, brand and merchant ad requests
 * carry an int flag that is echoed back on both success and failure, so the view can match each
 * reply to the call that caused it.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.shoppingcart.CategoryBrandBean;
import com.drarotro.mall.bussness.bean.shoppingcart.KeyWordSearchBean;
import com.drarotro.mall.bussness.bean.shoppingcart.LableBean;
import com.drarotro.mall.bussness.bean.shoppingcart.MerchantAdBean;
import com.drarotro.mall.bussness.bean.shoppingcart.SessionTimeBean;
import com.drarotro.mall.bussness.utils.JsonUtils;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.view.SearchFilterView;

import java.util.List;
import java.util.TreeMap;

public class ShopGoodsPresenter extends BasePresenter<SearchFilterView> {

    public ShopGoodsPresenter(Activity activity, SearchFilterView view) {
        super(activity, view);
    }

    /**
     * The params map is serialized with JsonUtils.GsonString and wrapped by
     * ApiClientProvider.createRequestBody, while page is kept only for the callback. refreshFinish
     * is called before the result or the toast on both paths.
     */
    public void getShopGoodsData(TreeMap<String, Object> params, final int page){
        ResponseObserver<KeyWordSearchBean> observer = new ResponseObserver<KeyWordSearchBean>(activity) {
            @Override
            public void _onError(String code, String msg) {
                view.refreshFinish();
                ToastUtils.showToastShort(activity,msg);
            }

            @Override
            public void _onSuccess(KeyWordSearchBean data) {
                view.refreshFinish();
                view.searchByKeyWordSuccess(data,page);
            }

        };
        HttpsRetrofitManager.getHttpsApiObj().searchByKeyWord(ApiClientProvider.createRequestBody(JsonUtils.GsonString(params)))
                .compose(RxSchedulers.io2MainFlowable()).subscribe(observer);
        addDisposable(observer);
    }

    public void getLabel(TreeMap<String, Object> params, final int flag){
        // A failed label request reports only the flag through getLabelFail; the error message is
        // not shown.
        ResponseObserver<List<LableBean>> observer = new ResponseObserver<List<LableBean>>(activity) {
            @Override
            public void _onError(String code, String msg) {
                view.getLabelFail(flag);
            }

            @Override
            public void _onSuccess(List<LableBean> data) {
                view.getLabelSuccess(data, flag);
            }

        };
        // Unlike the search, this map is passed to getLableList as is, without JSON conversion.
        HttpsRetrofitManager.getHttpsApiObj().getLableList(params)
                .compose(RxSchedulers.io2MainFlowable()).subscribe(observer);
        addDisposable(observer);
    }


    /**
     * Shows the loading indicator first and hides it inline in both callbacks, without overriding
     * needCloseLoading or againRequest.
     */
    public void getTimeSession(TreeMap<String, Object> params){
        view.showOrHideLoading(true);
        ResponseObserver<List<SessionTimeBean>> observer = new ResponseObserver<List<SessionTimeBean>>(activity) {
            @Override
            public void _onError(String code, String msg) {
                view.showOrHideLoading(false);
                ToastUtils.showToastShort(activity,msg);
            }

            @Override
            public void _onSuccess(List<SessionTimeBean> data) {
                view.showOrHideLoading(false);
                view.getTimeSessionSuccess(data);
            }

        };
        // The time session reply is a list delivered as is to getTimeSessionSuccess.
        HttpsRetrofitManager.getHttpsApiObj().getTimeSession(params)
                .compose(RxSchedulers.io2MainFlowable()).subscribe(observer);
        addDisposable(observer);
    }

    public void getBrand(TreeMap<String, Object> params, final int flag){
        // Failure is reported through getBrandFail with the same flag, and no toast is shown.
        ResponseObserver<List<CategoryBrandBean>> observer = new ResponseObserver<List<CategoryBrandBean>>(activity) {
            @Override
            public void _onError(String code, String msg) {
                view.getBrandFail(flag);
            }

            @Override
            public void _onSuccess(List<CategoryBrandBean> data) {
                view.getBrandSuccess(data,flag);
            }

        };
        HttpsRetrofitManager.getHttpsApiObj().getCategoryBrandList(params)
                .compose(RxSchedulers.io2MainFlowable()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * The chosen goods item is not sent. It is captured and returned with the room id string in
     * getRoomIdSuccess, so the view gets back the item it asked about.
     */
    public void getRoomId(TreeMap<String, Object> params, final KeyWordSearchBean.KeyWordGoodsBean goods){
        view.showOrHideLoading(true);
        ResponseObserver<String> observer = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity,msg);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }

            @Override
            public void _onSuccess(String data) {
                needCloseLoading();
                view.getRoomIdSuccess(data,goods);
            }

        };
        HttpsRetrofitManager.getHttpsApiObj().getRoomId(params)
                .compose(RxSchedulers.io2MainFlowable()).subscribe(observer);
        addDisposable(observer);
    }


    /**
     * Unlike the label and brand loaders, this one also toggles the loading indicator, hiding it
     * before getMerchantAdFail or getMerchantAdSuccess is called.
     */
    public void getMerchantAd(TreeMap<String, Object> params, final int flag){
        view.showOrHideLoading(true);
        ResponseObserver<List<MerchantAdBean>> observer = new ResponseObserver<List<MerchantAdBean>>(activity) {
            @Override
            public void _onError(String code, String msg) {
                view.showOrHideLoading(false);
                view.getMerchantAdFail(flag);
            }

            @Override
            public void _onSuccess(List<MerchantAdBean> data) {
                view.showOrHideLoading(false);
                view.getMerchantAdSuccess(data, flag);
            }

        };
        HttpsRetrofitManager.getHttpsApiObj().getMerchantAd(params)
                .compose(RxSchedulers.io2MainFlowable()).subscribe(observer);
        addDisposable(observer);
    }
}
