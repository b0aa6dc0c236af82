/*
 * Presenter for the auction room list that loads rooms page by page and books items, reporting to
 * an AuctionRoomView. Each call builds a ResponseObserver whose callbacks drive the view,
 * subscribes it to a Flowable composed with RxSchedulers.io2MainFlowable, and passes it to
 * BasePresenter's addDisposable. getActionList chooses between the token-carrying client and the
 * no-token client, and switches to the no-token client on two specific error codes.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.AuctionRoomBean;
import com.drarotro.mall.bussness.bean.param.AuctionListParam;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.view.AuctionRoomView;

import java.util.List;
import java.util.TreeMap;

public class AuctionPresenter extends BasePresenter<AuctionRoomView> {
    public AuctionPresenter(Activity activity, AuctionRoomView view) {
        super(activity, view);
    }

    /**
     * 获取房间列表
     */
    public void getActionList(AuctionListParam auctionListParam, final int page, boolean isLogin) {
        // The caller's isLogin is downgraded to false whenever no token is stored, so an empty
        // token always selects the no-token client whatever the argument says.
        boolean isLoginData = isLogin;
        if (TextUtils.isEmpty(AppPrefs.getToken(activity)))
            isLoginData = false;
        final boolean isLoginFinal = isLoginData;
        ResponseObserver<List<AuctionRoomBean>> responseObserver = new ResponseObserver<List<AuctionRoomBean>>(activity, false) {
            @Override
            public void _onError(String errCode, String message) {
                // These two codes rerun the same page with isLogin false, i.e. through
                // getNoTokenDisposable; any other code ends the refresh and toasts the message.
                if ("sys_0004".equals(errCode) || "sys_0008".equals(errCode)) {
                    getActionList(auctionListParam, page, false);
                } else {
                    view.refreshFinish();
                    ToastUtils.showToastShort(activity, message);
                }
            }

            @Override
            public void againRequest() {
                // Retries with isLogin true, but the stored-token check at the top still forces
                // the no-token client when the token is empty.
                getActionList(auctionListParam, page, true);
            }

            @Override
            public void _onSuccess(List<AuctionRoomBean> auctionRoomBeans) {
                view.refreshFinish();
                view.getActionListSuccess(auctionRoomBeans, page);
            }
        };
        if (isLoginFinal) {
            ApiClientProvider.getBodyDisposable().getAuctionRoomList(auctionListParam)
                    .compose(RxSchedulers.io2MainFlowable())
                    .subscribe(responseObserver);
            addDisposable(responseObserver);
        } else {
            ApiClientProvider.getNoTokenDisposable().getAuctionRoomList(auctionListParam)
                    .compose(RxSchedulers.io2MainFlowable())
                    .subscribe(responseObserver);
            addDisposable(responseObserver);
        }


    }

    /**
     * 预约
     *
     * @param page    上级物品列表的当前页数
     * @param bean    上级物品列表的当前预约物品Bean
     */
    public void getBook(final TreeMap<String, Object> treeMap, final int page, final AuctionRoomBean bean) {

        // Booking always uses the token-carrying client; on success it toasts appoint_success and
        // hands the server string back with the page and bean the caller passed in.
        ResponseObserver<String> responseObserver = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String errCode, String message) {
                ToastUtils.showToastShort(activity, message);
            }

            @Override
            public void _onSuccess(String userCartBean) {
                ToastUtils.showToastShort(activity,activity.getString(R.string.appoint_success));
                view.getBookSuccess(userCartBean, page, bean);
            }

            @Override
            public void againRequest() {
                getBook(treeMap, page, bean);
            }
        };

        ApiClientProvider.getBodyDisposable().getAuctionBook(treeMap)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(responseObserver);
        addDisposable(responseObserver);

    }
}
