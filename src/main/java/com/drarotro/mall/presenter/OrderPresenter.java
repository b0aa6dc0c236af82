/*
 * Fetches a user's booking list, a room id, booking cancellation and two activity-record queries,
 * handing each result to a BookRoomView. All five methods follow one pattern: build an anonymous
 * ResponseObserver, subscribe it to the matching ApiClientProvider.getBodyDisposable call, then
 * register it with addDisposable. The list and record queries end with refreshFinish, while
 * getRoomId and cancleBook wrap the call in showOrHidenLoading. In every success path the
 * indicator is closed before the view callback runs.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.usercart.BookListBean;
import com.drarotro.mall.bussness.bean.usercart.UserActiveRecordBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.view.BookRoomView;

import java.util.List;
import java.util.TreeMap;

public class OrderPresenter extends BasePresenter<BookRoomView> {

    public OrderPresenter(Activity mContext, BookRoomView mView) {
        super(mContext, mView);
    }

    /**
     * refreshType is not declared final but is effectively final, which lets the anonymous
     * observer capture it; it is only forwarded to getMyOrderListSuccess.
     */
    public void getMyOrderList(TreeMap<String, Object> param, int refreshType) {
        ResponseObserver observer = new ResponseObserver<List<BookListBean>>(activity) {
            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void _onSuccess(List<BookListBean> data) {
                needCloseLoading();
                view.getMyOrderListSuccess(data, refreshType);
            }

            @Override
            public void againRequest() {
                needCloseLoading();
                getMyOrderList(param, refreshType);
            }

            @Override
            public void needCloseLoading() {
                view.refreshFinish();
            }
        };

        ApiClientProvider.getBodyDisposable()
                .getBookList(param)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * un and name are never sent; they ride along in the observer so getRoomIdSuccess receives
     * them together with the returned String.
     */
    public void getRoomId(TreeMap<String, Object> param, String un, String name) {
        view.showOrHidenLoading(true);
        ResponseObserver observer = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void _onSuccess(String data) {
                needCloseLoading();
                view.getRoomIdSuccess(data, un, name);

            }

            @Override
            public void againRequest() {
                // Hiding before the recursive call keeps one hide for each show, since the retried
                // call shows the dialog again at its start.
                needCloseLoading();
                getRoomId(param, un, name);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHidenLoading(false);
            }
        };

        ApiClientProvider.getBodyDisposable()
                .getRoomId(param)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * data and position are not part of the request; on success they are handed unchanged to
     * cancleBookSuccess, and the server's String result is not passed on.
     */
    public void cancleBook(TreeMap<String, Object> param, final BookListBean data, final int position) {
        view.showOrHidenLoading(true);
        ResponseObserver observer = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void _onSuccess(String result) {
                needCloseLoading();
                view.cancleBookSuccess(data, position);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHidenLoading(false);
            }
        };

        ApiClientProvider.getBodyDisposable()
                .cancleBook(param)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(observer);
        addDisposable(observer);

    }

    /**
     * Shares getBargainSuccess and the refreshFinish indicator with getUserBargain; only the API
     * call differs, so the view receives both kinds of record through the same callback together
     * with position.
     */
    public void getUserAuction(TreeMap<String, Object> param, final int position) {
        ResponseObserver observer = new ResponseObserver<UserActiveRecordBean>(activity) {
            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void _onSuccess(UserActiveRecordBean data) {
                needCloseLoading();
                view.getBargainSuccess(data, position);
            }

            @Override
            public void againRequest() {
                // refreshFinish runs before the retry, which needs no matching show because this
                // method never opens a dialog.
                needCloseLoading();
                getUserAuction(param, position);
            }

            @Override
            public void needCloseLoading() {
                view.refreshFinish();
            }
        };

        ApiClientProvider.getBodyDisposable()
                .getUserAuction(param)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Same flow as getUserAuction but calls the getUserBargain endpoint; position is passed
     * through untouched to getBargainSuccess.
     */
    public void getUserBargain(TreeMap<String, Object> param, final int position) {
        ResponseObserver observer = new ResponseObserver<UserActiveRecordBean>(activity) {
            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, msg);
            }

            @Override
            public void _onSuccess(UserActiveRecordBean data) {
                needCloseLoading();
                view.getBargainSuccess(data, position);
            }

            @Override
            public void againRequest() {
                needCloseLoading();
                getUserBargain(param, position);
            }

            @Override
            public void needCloseLoading() {
                view.refreshFinish();
            }
        };

        ApiClientProvider.getBodyDisposable()
                .getUserBargain(param)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(observer);
        addDisposable(observer);
    }
}
