/*
 * Loads one page of coupon goods for a CouponGoodsView and ends the view's refresh state when the
 * request finishes, whether it succeeds or fails.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.CouponGoodsBean;
import com.drarotro.mall.bussness.bean.param.SimplePageParam;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.view.CouponGoodsView;

import java.util.List;

public class CouponGoodsPresenter extends BasePresenter<CouponGoodsView> {
    public CouponGoodsPresenter(Activity activity, CouponGoodsView view){
        super(activity, view);
    }

    /**
     * type is not sent to the server. The observer captures it and hands it back with the result,
     * so a call with type 2 delivers its page as onDataSucc(result, 2). No loading indicator is
     * used, only refreshFinish.
     */
    public void getData(SimplePageParam simplePageParam, int type){
        ResponseObserver subscriber = new ResponseObserver<List<CouponGoodsBean>>(activity) {
            @Override
            public void _onSuccess(List<CouponGoodsBean> result) {
                view.onDataSucc(result, type);
                view.refreshFinish();
            }

            @Override
            public void againRequest() {
                // The retry reuses the same SimplePageParam object and the same type.
                getData(simplePageParam, type);
            }

            @Override
            public void _onError(String code, String msg) {
                view.refreshFinish();
                ToastUtils.showToastShort(activity, msg);
            }
        };
        ApiClientProvider.getBodyDisposable().getCouponGoods(simplePageParam).compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
        addDisposable(subscriber);
    }
}
