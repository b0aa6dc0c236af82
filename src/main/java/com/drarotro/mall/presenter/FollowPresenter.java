/*
 * Backs a FollowListView that shows followed goods and followed shops. Two paged loaders fetch
 * each list with a PageParamBean, end through refreshFinish, and pass the caller's type back with
 * the data. Two toggles follow or unfollow a goods item or a shop. In each, the cancel flag picks
 * both the endpoint and the view callback, and the position p is echoed back to identify the row.
 * The toggles show the loading indicator while they run, and every request registers its observer
 * with addDisposable.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.FollowShopsBean;
import com.drarotro.mall.bussness.bean.param.MerchantIdParamBean;
import com.drarotro.mall.bussness.bean.param.PageParamBean;
import com.drarotro.mall.bussness.bean.usercart.FollowGoods;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.view.FollowListView;

import java.util.List;
import java.util.TreeMap;

/**
 * 关注列表（商品 + 商店）
 */
public class FollowPresenter extends BasePresenter<FollowListView> {
    public FollowPresenter(Activity activity, FollowListView view) {
        super(activity, view);
    }

    //获取关注商品
    public void getFollowsGoodsList(int page, int size, int type) {
        ResponseObserver<List<FollowGoods>> mObserver = new ResponseObserver<List<FollowGoods>>(activity) {
            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void _onSuccess(List<FollowGoods> bean) {
                needCloseLoading();
                view.getFollowGoodsSuccess(bean, type);
            }

            @Override
            public void againRequest() {
                // Starts a fresh request for the same page first, then calls refreshFinish for the
                // current one.
                getFollowsGoodsList(page, size, type);
                needCloseLoading();
            }

            @Override
            public void needCloseLoading() {
                view.refreshFinish();
            }
        };

        ApiClientProvider.getBodyDisposable().getFlowGoods(new PageParamBean(page, size))
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(mObserver);

        addDisposable(mObserver);

    }

    //获取关注店铺
    public void getFollowsShopList(int page, int size, int type) {
        ResponseObserver<List<FollowShopsBean>> mObserver = new ResponseObserver<List<FollowShopsBean>>(activity) {
            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void _onSuccess(List<FollowShopsBean> bean) {
                needCloseLoading();
                view.getFollowsShopSuccess(bean, type);
            }

            @Override
            public void againRequest() {
                getFollowsShopList(page, size, type);
                needCloseLoading();
            }

            @Override
            public void needCloseLoading() {
                view.refreshFinish();
            }
        };

        ApiClientProvider.getBodyDisposable().getFollowShops(new PageParamBean(page, size))
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(mObserver);

        addDisposable(mObserver);

    }

    //关注商品与取消
    public void collectCommotidity(TreeMap<String, Object> params, boolean cancel, int p) {
        view.showOrHideLoading(true);
        ResponseObserver<String> mObserver = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void _onSuccess(String bean) {
                needCloseLoading();
                // The same cancel flag that chose the endpoint chooses the callback. A successful
                // unfollow therefore reports cancelGoodsCollectSuccess(p), and a successful follow
                // reports collectGoodsCommoditySuccess(p).
                if (cancel) {
                    view.cancelGoodsCollectSuccess(p);
                } else {
                    view.collectGoodsCommoditySuccess(p);
                }
            }

            @Override
            public void againRequest() {
                // The indicator is hidden before the retry, and collectCommotidity shows it again
                // at its start.
                needCloseLoading();
                collectCommotidity(params, cancel, p);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };

        if (cancel) {
            ApiClientProvider.getBodyDisposable().unFollowGoods(params)
                    .compose(RxSchedulers.io2MainFlowable())
                    .subscribe(mObserver);
        } else {
            ApiClientProvider.getBodyDisposable().followGoods(params)
                    .compose(RxSchedulers.io2MainFlowable())
                    .subscribe(mObserver);
        }

        addDisposable(mObserver);

    }

    //关注店铺与取消

    public void collectShop(String merchantId, boolean cancel, int p) {
        view.showOrHideLoading(true);
        ResponseObserver<String> mObserver = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void _onSuccess(String bean) {
                needCloseLoading();
                if (cancel) {
                    view.cancelShopCollectSuccess(p);
                } else {
                    view.collectShopCommoditySuccess(p);
                }
            }

            @Override
            public void againRequest() {
                needCloseLoading();
                collectShop(merchantId, cancel, p);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };

        if (cancel) {
            ApiClientProvider.getBodyDisposable().unFlollowShop(new MerchantIdParamBean(merchantId))
                    .compose(RxSchedulers.io2MainFlowable())
                    .subscribe(mObserver);
        } else {
            ApiClientProvider.getBodyDisposable().flollowShop(new MerchantIdParamBean(merchantId))
                    .compose(RxSchedulers.io2MainFlowable())
                    .subscribe(mObserver);
        }

        addDisposable(mObserver);

    }

}
