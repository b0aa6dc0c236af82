/*
 * Presenter behind a ShippingCouponView that loads the zero-price coupon, keyword search results
 * and category types. Each method builds a ResponseObserver, subscribes it on the io-to-main
 * schedule and registers it with addDisposable; the search and category observers override
 * needCloseLoading to end the view's refresh. The coupon call sends the raw map through
 * ApiClientProvider, while the search and category calls use HttpsRetrofitManager.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.FreeShippingTypeBean;
import com.drarotro.mall.bussness.bean.mine.CouponBean;
import com.drarotro.mall.bussness.bean.param.ShippingTypeParamBean;
import com.drarotro.mall.bussness.bean.shoppingcart.KeyWordSearchBean;
import com.drarotro.mall.bussness.utils.JsonUtils;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.view.ShippingCouponView;

import java.util.TreeMap;

public class GoodsSearchPresenter extends BasePresenter<ShippingCouponView> {

    public GoodsSearchPresenter(Activity activity, ShippingCouponView view) {
        super(activity, view);
    }


    /**
     * 获取0元购
     */
    public void getCoupons(TreeMap<String, Object> map) {
        // Failures only toast, with no view callback; againRequest reruns getCoupons with the same
        // map.
        ResponseObserver<CouponBean> responseObserver = new ResponseObserver<CouponBean>(activity) {
            @Override
            public void _onError(String errCode, String message) {
                ToastUtils.showToastShort(activity, message);
            }

            @Override
            public void againRequest() {
                getCoupons(map);
            }

            @Override
            public void _onSuccess(CouponBean couponBean) {
                view.onCouponSuccess(couponBean);
            }
        };
        ApiClientProvider.getBodyDisposable().getZeroCoupon(map)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(responseObserver);
        addDisposable(responseObserver);
    }


    /**
     * 获取字搜索商品列表
     */
    public void getSearchGoodsList(TreeMap<String, Object> map, final int pageNum) {
        // pageNum is captured so getGoodsSuccess can tell which page the results belong to.
        ResponseObserver<KeyWordSearchBean> responseObserver = new ResponseObserver<KeyWordSearchBean>(activity) {
            @Override
            public void _onError(String errCode, String message) {
                ToastUtils.showToastShort(activity, message);
                // needCloseLoading is called explicitly on both error and success, so the refresh
                // indicator stops either way.
                needCloseLoading();
            }

            @Override
            public void needCloseLoading() {
                view.refreshFinish();
            }

            @Override
            public void _onSuccess(KeyWordSearchBean searchBeans) {
                view.getGoodsSuccess(searchBeans, pageNum);
                needCloseLoading();
            }
        };
        // Unlike getCoupons, the map is serialised to a JSON string by JsonUtils.GsonString and
        // wrapped by createRequestBody; a TreeMap iterates in sorted key order, so the JSON keys
        // come out sorted.
        HttpsRetrofitManager.getHttpsApiObj().searchByKeyWord(ApiClientProvider.createRequestBody(JsonUtils.GsonString(map)))
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(responseObserver);
        addDisposable(responseObserver);
    }


    /**
     * 获取分类
     */
    public void getTypeList(String parentId ,String id) {
        ResponseObserver<FreeShippingTypeBean> responseObserver = new ResponseObserver<FreeShippingTypeBean>(activity) {
            @Override
            public void _onError(String errCode, String message) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, message);
            }

            @Override
            public void needCloseLoading() {
                view.refreshFinish();
            }

            @Override
            public void _onSuccess(FreeShippingTypeBean freeShippingTypeBean) {
                view.getTypeSuccess(freeShippingTypeBean);
            }
        };

        // The two ids are wrapped in a new ShippingTypeParamBean rather than a TreeMap, so that
        // bean's fields set the request's shape.
        HttpsRetrofitManager.getHttpsApiObj().getShippingType(new ShippingTypeParamBean(parentId,id))
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(responseObserver);
        addDisposable(responseObserver);
    }
}
