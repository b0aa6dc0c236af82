/*
 * Drives the home screen: each method issues one independent request and reports its result to a
 * HomeView, sharing nothing but the inherited activity and view. The kingkong, auction, coupon and
 * room list loaders answer a failure by passing null to the same callback the data would go to, so
 * the view must accept null. getHomeLike instead toasts errors and ends the view's refresh on both
 * outcomes. getThreeFreeOne makes no request at all.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.AuctionRoomBean;
import com.drarotro.mall.bussness.bean.CommodityThreeOneBean;
import com.drarotro.mall.bussness.bean.HomeCouponBean;
import com.drarotro.mall.bussness.bean.home.HomeLikeBean;
import com.drarotro.mall.bussness.bean.home.KingKongBean;
import com.drarotro.mall.bussness.bean.param.MainDataParamBean;
import com.drarotro.mall.bussness.bean.param.SimplePageParam;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.view.HomeView;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeView> {

    public HomePresenter(Activity activity, HomeView view) {
        super(activity, view);
    }

    /**
     * Calls the view straight away without any request, so no observer or disposable is created
     * here.
     */
    public void getThreeFreeOne() {
        view.onThreeFreeOneSucc();
    }

    public void getKingkongs() {
        // The error code and message are dropped, and the view receives null instead of a list.
        ResponseObserver<List<KingKongBean>> observer = new ResponseObserver<List<KingKongBean>>(activity) {
            @Override
            public void _onError(String code, String msg) {
                view.onKingkongSucc(null);
            }

            @Override
            public void _onSuccess(List<KingKongBean> data) {
                view.onKingkongSucc(data);
            }

        };
        // This request goes through ApiClientProvider.getNoTokenDisposable rather than
        // HttpsRetrofitManager, unlike the other requests in this class.
        ApiClientProvider.getNoTokenDisposable().getKingKongs().compose(RxSchedulers.io2MainFlowable())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * pageParam is forwarded unchanged to getHomeAuctions; on failure the view gets null through
     * onAuctionSucc.
     */
    public void getAuctions(SimplePageParam pageParam) {
        ResponseObserver<List<AuctionRoomBean>> observer = new ResponseObserver<List<AuctionRoomBean>>(activity) {
            @Override
            public void _onError(String code, String msg) {
                view.onAuctionSucc(null);
            }

            @Override
            public void _onSuccess(List<AuctionRoomBean> data) {
                view.onAuctionSucc(data);
            }

        };
        HttpsRetrofitManager.getHttpsApiObj().getHomeAuctions(pageParam).compose(RxSchedulers
                .io2MainFlowable()).subscribe(observer);
        addDisposable(observer);
    }

    public void getHomeCoupons() {
        ResponseObserver<HomeCouponBean> observer = new ResponseObserver<HomeCouponBean>(activity) {
            @Override
            public void _onError(String code, String msg) {
                view.onCouponSucc(null);
            }

            // A retry calls getHomeCoupons again, which builds and subscribes a new observer. No
            // loading indicator is involved here.
            @Override
            public void againRequest() {
                getHomeCoupons();
            }


            @Override
            public void _onSuccess(HomeCouponBean data) {
                view.onCouponSucc(data);
            }

        };
        HttpsRetrofitManager.getHttpsApiObj().getHomeCoupon().compose(RxSchedulers
                .io2MainFlowable()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * position is captured by the observer and handed back with the result, so onLikeSucc receives
     * the same position this call was given.
     */
    public void getHomeLike(MainDataParamBean pageParam, final int position) {
        ResponseObserver<HomeLikeBean> observer = new ResponseObserver<HomeLikeBean>(activity) {
            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity,msg);
                needCloseLoading();
            }


            @Override
            public void needCloseLoading() {
                view.refreshFinish();
            }

            @Override
            public void _onSuccess(HomeLikeBean data) {
                view.onLikeSucc(data, position);
                needCloseLoading();
            }

        };
        HttpsRetrofitManager.getHttpsApiObj().geMainDataList(pageParam)
                .compose(RxSchedulers.io2MainFlowable()).subscribe(observer);
        addDisposable(observer);
    }

    public void getRoomList(){
        // The reply is a single CommodityThreeOneBean.ListBean, not a list. Failure passes null to
        // getRoomListSuccess, and a retry re-enters getRoomList.
        ResponseObserver<CommodityThreeOneBean.ListBean> observer = new ResponseObserver<CommodityThreeOneBean.ListBean>(activity) {
            @Override
            public void _onError(String code, String msg) {
                view.getRoomListSuccess(null);
            }

            @Override
            public void againRequest() {
                getRoomList();
            }


            @Override
            public void _onSuccess(CommodityThreeOneBean.ListBean data) {
                view.getRoomListSuccess(data);
            }

        };
        HttpsRetrofitManager.getHttpsApiObj().getHomeRoomList(new Object()).compose(RxSchedulers
                .io2MainFlowable()).subscribe(observer);
        addDisposable(observer);
    }



}
