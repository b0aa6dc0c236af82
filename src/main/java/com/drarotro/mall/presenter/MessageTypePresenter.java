/*
 * Loads the message-center type list for an ImListView through the token-carrying client. Both
 * outcomes end the view's refresh first; errors then toast the message and call getListFail,
 * success passes the list to getListSuccecc, and againRequest reruns with the same map.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.message.MessageTypeBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.view.ImListView;

import java.util.List;
import java.util.TreeMap;

public class MessageTypePresenter extends BasePresenter<ImListView> {

    public MessageTypePresenter(Activity activity, ImListView view) {
        super(activity, view);
    }

    /**
     * 消息中心列表
     */
    public void getMessagetTypeList(TreeMap<String, Object> map) {
        // Same request as MainPresenter.getMessagetTypeList, but this observer handles errors
        // itself and drives a refresh indicator, whereas that one leaves errors to
        // ResponseObserver's defaults.
        ResponseObserver<List<MessageTypeBean>> messageTypeObserverBResponseObserver = new ResponseObserver<List<MessageTypeBean>>(activity) {
            @Override
            public void _onError(String errCode, String message) {
                needCloseLoading();
                ToastUtils.showToastShort(activity, message);
                view.getListFail();
            }

            @Override
            public void againRequest() {
                getMessagetTypeList(map);
            }

            @Override
            public void needCloseLoading() {
                view.refreshFinish();
            }

            @Override
            public void _onSuccess(List<MessageTypeBean> messageTypeBeans) {
                needCloseLoading();
                view.getListSuccecc(messageTypeBeans);
            }
        };
        ApiClientProvider.getBodyDisposable().getMessageTypeList(map)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(messageTypeObserverBResponseObserver);
        addDisposable(messageTypeObserverBResponseObserver);
    }


}
