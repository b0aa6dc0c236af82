/*
 * Drives a product detail screen: it loads the detail, comments, PK list, three-one list and
 * coupons, and sends follow, bet, group, PK and PK room actions, each result going to a
 * CommodityDetailView. Every method builds a ResponseObserver, subscribes it to an
 * ApiClientProvider call passed through RxSchedulers.io2MainFlowable, and registers it with
 * addDisposable. The detail, PK and three-one loads choose between the body client and the
 * no-token client, forcing no-token when AppPrefs holds no token, and call themselves again with
 * login off on the codes sys_0004 or sys_0008. Action methods use the body client and wrap the
 * call in showOrHideLoading.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.CommentListBean;
import com.drarotro.mall.bussness.bean.CommodityCouponBean;
import com.drarotro.mall.bussness.bean.CommodityThreeOneBean;
import com.drarotro.mall.bussness.bean.NewCommodityDetailBean;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.view.CommodityDetailView;

import java.util.List;
import java.util.TreeMap;

public class CommodityPresenter extends BasePresenter<CommodityDetailView> {
    public CommodityPresenter(Activity activity, CommodityDetailView commodityDetailView) {
        super(activity, commodityDetailView);
    }

    /**
     * isLoginIn only asks for the token client; an empty stored token overrides it to false, so a
     * caller passing true while logged out still gets the no-token client.
     */
    public void getCommodityDetailData(TreeMap<String, Object> hashMap, boolean isLoginIn) {
        if (TextUtils.isEmpty(AppPrefs.getToken(activity))) {
            isLoginIn = false;
        }
        ResponseObserver<NewCommodityDetailBean> bodyData = new ResponseObserver<NewCommodityDetailBean>(activity, false) {

            @Override
            public void _onError(String code, String errMsg) {
                // On either code the method calls itself with isLoginIn false, which sends the
                // repeat through the no-token client; refreshFinish and the fail callback are
                // skipped on this path, leaving the view to hear from the repeat.
                if ("sys_0004".equals(code) || "sys_0008".equals(code)) {
                    getCommodityDetailData(hashMap, false);
                } else {
                    view.refreshFinish();
                    ToastUtils.showToastShort(activity, errMsg);
                    view.getCommodityDataFail(errMsg);
                }
            }

            @Override
            public void againRequest() {
                // A retry asks for the token client again; the empty-token check at the top still
                // turns it into a no-token call when no token is stored.
                getCommodityDetailData(hashMap, true);

            }

            @Override
            public void _onSuccess(NewCommodityDetailBean body) {
                view.refreshFinish();
                view.getCommodityDetailSuccess(body);
            }

        };
        // Both branches share one observer, so the callbacks behave the same whichever client
        // serves the request.
        if (isLoginIn) {
            ApiClientProvider.getBodyDisposable().getNewCommodityDetail(hashMap).compose(RxSchedulers.<NewCommodityDetailBean>io2MainFlowable()).subscribe(bodyData);
        } else {
            ApiClientProvider.getNoTokenDisposable().getNewCommodityDetail(hashMap).compose(RxSchedulers.<NewCommodityDetailBean>io2MainFlowable()).subscribe(bodyData);
        }
        addDisposable(bodyData);
    }

    /**
     * Comments go through the no-token client, so they load the same way whether or not the user
     * is logged in.
     */
    public void getCommentList(TreeMap<String, Object> hashMap) {
        ResponseObserver<List<CommentListBean>> bodyData = new ResponseObserver<List<CommentListBean>>(activity) {

            @Override
            public void _onError(String code, String errMsg) {
                view.getCommentListFail();
                ToastUtils.showToastShort(activity, errMsg);
            }

            @Override
            public void againRequest() {
                getCommentList(hashMap);

            }

            @Override
            public void _onSuccess(List<CommentListBean> body) {

                view.getCommentListSuccess(body);

            }

        };
        ApiClientProvider.getNoTokenDisposable().getCommentList(hashMap).compose(RxSchedulers.<List<CommentListBean>>io2MainFlowable()).subscribe(bodyData);
        addDisposable(bodyData);
    }

    /**
     * isLoading here is the login flag, not a loading switch; it is copied into loginIn and
     * overridden to false when no token is stored. loadMore picks the indicator: a first page
     * shows the loading dialog, while a further page uses the view's load-more state.
     */
    public void getPKAllList(TreeMap<String, Object> hashMap, boolean isLoading, boolean loadMore) {
        if (!loadMore) {
            view.showOrHideLoading(true);
        }
        boolean loginIn = isLoading;
        if (TextUtils.isEmpty(AppPrefs.getToken(activity))) {
            loginIn = false;
        }

        ResponseObserver<List<CommodityThreeOneBean.ListBean>> bodyData = new ResponseObserver<List<CommodityThreeOneBean.ListBean>>(activity, false) {
            @Override
            public void needCloseLoading() {
                if (loadMore) {
                    view.stopLoadMore();
                } else {
                    view.showOrHideLoading(false);
                }
            }

            @Override
            public void _onError(String code, String errMsg) {
                // The indicator is closed before any repeat below, because a first-page repeat
                // shows the dialog again at its start.
                needCloseLoading();

                if ("sys_0004".equals(code) || "sys_0008".equals(code)) {
                    // Repeats with login false and the same loadMore, so a failing further-page
                    // request is asked again as a further page through the no-token client.
                    getPKAllList(hashMap, false, loadMore);
                } else {
                    ToastUtils.showToastShort(activity, errMsg);
                }

            }

            @Override
            public void againRequest() {
                needCloseLoading();
                getPKAllList(hashMap, true, loadMore);

            }

            @Override
            public void _onSuccess(List<CommodityThreeOneBean.ListBean> body) {
                needCloseLoading();
                // loadMore is passed through so the view knows whether this list answers a
                // first-page or a further-page request.
                view.getAllPKListSuccess(body, loadMore);

            }

        };
        if (loginIn) {
            ApiClientProvider.getBodyDisposable().getAllPKList(hashMap).compose(RxSchedulers.<List<CommodityThreeOneBean.ListBean>>io2MainFlowable()).subscribe(bodyData);
            addDisposable(bodyData);
        } else {
            ApiClientProvider.getNoTokenDisposable().getAllPKList(hashMap).compose(RxSchedulers.<List<CommodityThreeOneBean.ListBean>>io2MainFlowable()).subscribe(bodyData);
            addDisposable(bodyData);
        }
    }

    /**
     * Same token rule as getPKAllList: isLoading is the login flag and drops to false without a
     * stored token. No loading indicator is shown or closed for this request.
     */
    public void getThreeOneList(TreeMap<String, Object> hashMap, boolean isLoading) {
        if (TextUtils.isEmpty(AppPrefs.getToken(activity))) {
            isLoading = false;
        }

        boolean finalIsLoading = isLoading;
        ResponseObserver<CommodityThreeOneBean> bodyData = new ResponseObserver<CommodityThreeOneBean>(activity, false) {
            @Override
            public void _onError(String code, String errMsg) {
                // On either code the list is requested again through the no-token client; any
                // other error is only shown as a toast.
                if ("sys_0004".equals(code) || "sys_0008".equals(code)) {
                    getThreeOneList(hashMap, false);
                } else {
                    ToastUtils.showToastShort(activity, errMsg);
                }

            }

            @Override
            public void againRequest() {
                getThreeOneList(hashMap, true);

            }

            @Override
            public void _onSuccess(CommodityThreeOneBean body) {
                view.getThreeOneFreeSuccess(body);

            }

        };
        if (finalIsLoading) {
            ApiClientProvider.getBodyDisposable().getThreeOneList(hashMap).compose(RxSchedulers.<CommodityThreeOneBean>io2MainFlowable()).subscribe(bodyData);
            addDisposable(bodyData);
        } else {
            ApiClientProvider.getNoTokenDisposable().getThreeOneList(hashMap).compose(RxSchedulers.<CommodityThreeOneBean>io2MainFlowable()).subscribe(bodyData);
            addDisposable(bodyData);
        }


    }

    /**
     * Coupons go through the body client with no token check and no loading dialog. The error and
     * needCloseLoading overrides have empty bodies, so only a success reaches the view.
     */
    public void getCoupon(TreeMap<String, Object> hashMap) {
        ResponseObserver<CommodityCouponBean> bodyData = new ResponseObserver<CommodityCouponBean>(activity, false) {


            @Override
            public void againRequest() {
                getCoupon(hashMap);

            }

            @Override
            public void _onSuccess(CommodityCouponBean body) {
                view.getCouponSuccess(body);

            }

            @Override
            public void _onError(String code, String errMsg) {
            }

            @Override
            public void needCloseLoading() {
            }

        };
        ApiClientProvider.getBodyDisposable().getCommodityCoupon(hashMap).compose(RxSchedulers.<CommodityCouponBean>io2MainFlowable()).subscribe(bodyData);
        addDisposable(bodyData);
    }

    /**
     * cancle true unfollows and false follows, and the same flag picks cancelCollectSuccess or
     * collectCommoditySuccess.
     */
    public void collectCommotidity(TreeMap<String, Object> hashMap, boolean cancle) {
        view.showOrHideLoading(true);
        ResponseObserver<String> bodyData = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String errMsg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, errMsg);
            }

            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }


            @Override
            public void againRequest() {
                // The dialog is hidden before the recursive call because that call shows it again
                // with a new observer, keeping one hide for each show.
                needCloseLoading();
                collectCommotidity(hashMap, cancle);
            }

            @Override
            public void _onSuccess(String data) {
                needCloseLoading();
                if (cancle) {
                    view.cancelCollectSuccess();
                } else {
                    view.collectCommoditySuccess();
                }
            }

        };
        if (cancle) {
            ApiClientProvider.getBodyDisposable().unFollowGoods(hashMap).compose(RxSchedulers.<String>io2MainFlowable()).subscribe(bodyData);
        } else {
            ApiClientProvider.getBodyDisposable().followGoods(hashMap).compose(RxSchedulers.<String>io2MainFlowable()).subscribe(bodyData);
        }
        addDisposable(bodyData);
    }

    /**
     * goBet, goGroupWork, goPK and startPKRoom share one shape: show the loading dialog, post to a
     * body-client endpoint, hide the dialog on error, retry or success, and hand the returned
     * string to the matching view callback unchanged.
     */
    public void goBet(TreeMap<String, Object> hashMap) {
        view.showOrHideLoading(true);
        ResponseObserver<String> bodyData = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String errMsg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, errMsg);
            }

            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }


            @Override
            public void againRequest() {
                needCloseLoading();
                goBet(hashMap);
            }

            @Override
            public void _onSuccess(String data) {
                needCloseLoading();
                view.goBetSuccess(data);
            }

        };
        // Subscribing starts the request, and the observer is registered with the presenter right
        // after through addDisposable.
        ApiClientProvider.getBodyDisposable().goBet(hashMap).compose(RxSchedulers.<String>io2MainFlowable()).subscribe(bodyData);
        addDisposable(bodyData);
    }


    /**
     * Posts to goGroupWork and reports the raw string through goGroupWorkSuccess; an error leaves
     * the view with only the toast.
     */
    public void goGroupWork(TreeMap<String, Object> hashMap) {
        view.showOrHideLoading(true);
        ResponseObserver<String> bodyData = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String errMsg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, errMsg);
            }

            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }


            @Override
            public void againRequest() {
                needCloseLoading();
                goGroupWork(hashMap);
            }

            @Override
            public void _onSuccess(String data) {
                needCloseLoading();
                view.goGroupWorkSuccess(data);
            }

        };
        ApiClientProvider.getBodyDisposable().goGroupWork(hashMap).compose(RxSchedulers.<String>io2MainFlowable()).subscribe(bodyData);
        addDisposable(bodyData);
    }

    /**
     * Posts to goPK and reports through goPKSuccess; the returned string is not parsed here.
     */
    public void goPK(TreeMap<String, Object> hashMap) {
        view.showOrHideLoading(true);
        ResponseObserver<String> bodyData = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String errMsg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, errMsg);
            }

            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }


            @Override
            public void againRequest() {
                needCloseLoading();
                goPK(hashMap);
            }

            @Override
            public void _onSuccess(String data) {
                needCloseLoading();
                view.goPKSuccess(data);
            }

        };
        ApiClientProvider.getBodyDisposable().goPK(hashMap).compose(RxSchedulers.<String>io2MainFlowable()).subscribe(bodyData);
        addDisposable(bodyData);
    }


    /**
     * Posts to startPKRoom and reports through startPKRoomSuccess, with the same dialog handling
     * as goPK.
     */
    public void startPKRoom(TreeMap<String, Object> hashMap) {
        view.showOrHideLoading(true);
        ResponseObserver<String> bodyData = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String errMsg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, errMsg);

            }

            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }


            @Override
            public void againRequest() {
                needCloseLoading();
                startPKRoom(hashMap);
            }

            @Override
            public void _onSuccess(String data) {
                needCloseLoading();
                view.startPKRoomSuccess(data);
            }

        };
        ApiClientProvider.getBodyDisposable().startPKRoom(hashMap).compose(RxSchedulers.<String>io2MainFlowable()).subscribe(bodyData);
        addDisposable(bodyData);
    }

}
