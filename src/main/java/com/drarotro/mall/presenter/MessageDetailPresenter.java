/*
 * Loads one page of message details through the token-carrying client and reports it to a
 * MessageListView, ending the view's refresh on both success and error. pageNum is captured by the
 * observer so the view knows which page arrived, and againRequest reruns with the same map and
 * page.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.message.MessageListBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.view.MessageListView;

import java.util.List;
import java.util.TreeMap;

public class MessageDetailPresenter extends BasePresenter<MessageListView> {

    public MessageDetailPresenter(Activity activity, MessageListView view) {
        super(activity, view);
    }

    /**
     * 消息详情列表
     */
    public void getMessageDetail(TreeMap<String, Object> map, final int pageNum) {
        ResponseObserver<List<MessageListBean>> responseObserver = new ResponseObserver<List<MessageListBean>>(activity) {
            @Override
            public void _onError(String errCode, String message) {
                // Errors end the refresh first and then toast the server message; the view gets no
                // list callback.
                needCloseLoading();
                ToastUtils.showToastShort(activity, message);
            }

            @Override
            public void needCloseLoading() {
                view.refreshFinish();
            }

            @Override
            public void _onSuccess(List<MessageListBean> messageListBeans) {
                // The refresh is ended before the list is delivered, so refreshFinish runs ahead
                // of the view's onSuccess.
                needCloseLoading();
                view.onSuccess(messageListBeans, pageNum);
            }

            @Override
            public void againRequest() {
                getMessageDetail(map, pageNum);
            }
        };

        ApiClientProvider.getBodyDisposable().getMessageDetailList(map)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(responseObserver);
        addDisposable(responseObserver);
    }


}
