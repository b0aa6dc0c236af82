/*
 * Runs a keyword goods search for a SearchGoodsView. The parameter map is serialized to JSON,
 * wrapped in a request body and sent, and the result is returned together with the page number the
 * caller passed in.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.shoppingcart.KeyWordSearchBean;
import com.drarotro.mall.bussness.utils.JsonUtils;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.view.SearchGoodsView;

import java.util.TreeMap;

public class SearchGoodsPresenter extends BasePresenter<SearchGoodsView> {

    public SearchGoodsPresenter(Activity activity, SearchGoodsView view) {
        super(activity, view);
    }

    /**
     * page is not added to the request here; it only travels with the observer and comes back in
     * getGoodsSuccess. Any paging value the server needs must therefore already be in params.
     */
    public void getSearchGoodsList(TreeMap<String, Object> params, final int page){
        ResponseObserver<KeyWordSearchBean> observer = new ResponseObserver<KeyWordSearchBean>(activity) {
            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity,msg);
                needCloseLoading();
            }

            // needCloseLoading ends the view's refresh; on success it runs after the data is
            // delivered, and on error after the toast.
            @Override
            public void needCloseLoading() {
                view.refreshFinish();
            }

            @Override
            public void _onSuccess(KeyWordSearchBean data) {
                view.getGoodsSuccess(data,page);
                needCloseLoading();
            }

        };
        HttpsRetrofitManager.getHttpsApiObj().searchByKeyWord(ApiClientProvider.createRequestBody(JsonUtils.GsonString(params)))
                .compose(RxSchedulers.io2MainFlowable()).subscribe(observer);
        addDisposable(observer);
    }
}
