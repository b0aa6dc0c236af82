/*
 * Presenter for the personal page that loads per-state order counts and the user's profile into a
 * MineView. getOrderCount sends the caller's map through ApiClientProvider's token-carrying
 * client; getUserInfo goes through HttpsRetrofitManager and ends the view's refresh on both
 * success and failure.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.bean.usercart.OderStateCountBean;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.view.MineView;

import java.util.TreeMap;

public class MinePresenter extends BasePresenter<MineView> {

    public MinePresenter(Activity activity, MineView view) {
        super(activity, view);
    }


    /**
     * 获取订单状态数量
     */
    public void getOrderCount(TreeMap<String, Object> map) {
        // Only success and retry are handled here; failures take ResponseObserver's default
        // handling and nothing ends the view's refresh.
        ResponseObserver<OderStateCountBean> observer = new ResponseObserver<OderStateCountBean>(activity) {

            @Override
            public void againRequest() {
                getOrderCount(map);
            }

            @Override
            public void _onSuccess(OderStateCountBean oderStateCountBean) {
                view.onOrderSucc(oderStateCountBean);
            }
        };
        ApiClientProvider.getBodyDisposable().getOrderStateCount(map)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 获取个人信息
     */
    public void getUserInfo() {
        ResponseObserver<UserInfoBean> mResponse = new ResponseObserver<UserInfoBean>(activity) {
            @Override
            public void againRequest() {
                getUserInfo();
            }

            @Override
            public void needCloseLoading() {
                view.refreshFinish();
            }

            // Overrides onError itself without calling super, so on failure this override only
            // ends the refresh and issues no toast or error callback.
            @Override
            public void onError(Throwable e) {
                needCloseLoading();
            }

            @Override
            public void _onSuccess(UserInfoBean data) {
                view.onInfoSucc(data);
                needCloseLoading();
            }
        };
        // A bare new Object() is the request argument, so this call supplies no parameters of its
        // own.
        HttpsRetrofitManager.getHttpsApiObj().getUserInfo(new Object())
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(mResponse);
        addDisposable(mResponse);
    }


}
