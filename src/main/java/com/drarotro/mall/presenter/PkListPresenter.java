/*
 * Loads PK rooms from getMyPKRooms for a PkRoomListView. It returns listType to the view along
 * with the data and ends the view's refresh state once the request completes.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.usercart.PKRoomListBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.view.PkRoomListView;

import java.util.List;
import java.util.TreeMap;

public class PkListPresenter extends BasePresenter<PkRoomListView> {

    public PkListPresenter(Activity context, PkRoomListView view){
        super(context, view);
    }

    /**
     * listType is not sent to the server. The observer carries it so the view can tell which list
     * the returned rooms belong to.
     */
    public void getPKList(TreeMap<String, Object> params, int listType){
        ResponseObserver subscriber = new ResponseObserver<List<PKRoomListBean>>(activity) {
            @Override
            public void _onSuccess(List<PKRoomListBean> data) {
                view.getDataSucc(data, listType);
                needCloseLoading();
            }

            @Override
            public void againRequest() {
                getPKList(params, listType);
            }

            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity, msg);
                needCloseLoading();
            }

            // Here needCloseLoading ends the list refresh rather than toggling the loading
            // indicator, so success and error both call refreshFinish.
            @Override
            public void needCloseLoading() {
                view.refreshFinish();
            }
        };
        ApiClientProvider.getBodyDisposable().getMyPKRooms(params).compose(RxSchedulers.io2MainFlowable()).subscribe(subscriber);
        addDisposable(subscriber);
    }
}
