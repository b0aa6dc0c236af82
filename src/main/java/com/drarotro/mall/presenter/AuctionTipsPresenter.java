/*
 * Fetches the number of unpaid auction orders for a badge through HttpsRetrofitManager's API
 * object and passes the Integer to the view's getAuctionTIpsSuccess.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.view.AuctionTipsView;

import java.util.TreeMap;

public class AuctionTipsPresenter extends BasePresenter<AuctionTipsView> {
    public AuctionTipsPresenter(Activity activity, AuctionTipsView view) {
        super(activity, view);
    }

    /**
     * 获取竞拍类的未支付订单数,角标
     */
    public void getMyAuctionTips(TreeMap<String, Object> map) {
        // Only _onSuccess is overridden, so failures take ResponseObserver's default handling and
        // the view receives no callback from here.
        ResponseObserver<Integer> observer = new ResponseObserver<Integer>(activity) {
            @Override
            public void _onSuccess(Integer count) {
                view.getAuctionTIpsSuccess(count);
            }
        };
        HttpsRetrofitManager.getHttpsApiObj().getUnpayOrder(map)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(observer);
        addDisposable(observer);


    }
}
