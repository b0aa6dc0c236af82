/*
 * Loads a product's comment list and follows or unfollows a product, passing results to a
 * CommentListView. Each request builds a ResponseObserver, subscribes it to an ApiClientProvider
 * call passed through RxSchedulers.io2MainFlowable, and registers it with addDisposable. The
 * comment list goes through the no-token client, while follow and unfollow go through the body
 * client.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.CommentListBean;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.view.CommentListView;

import java.util.List;
import java.util.TreeMap;

public class CommodityCommentPresenter extends BasePresenter<CommentListView> {
    public CommodityCommentPresenter(Activity activity, CommentListView commentListView) {
        super(activity, commentListView);
    }

    /**
     * status is not sent to the server; it is handed back unchanged with the list so the view can
     * tell which request the result belongs to. refreshFinish runs on both success and error, so a
     * pull-to-refresh indicator stops either way.
     */
    public void getCommentList(TreeMap<String, Object> hashMap, int status) {
        ResponseObserver<List<CommentListBean>> bodyData = new ResponseObserver<List<CommentListBean>>(activity) {
            @Override
            public void _onError(String code, String errMsg) {
                view.refreshFinish();
                ToastUtils.showToastShort(activity, errMsg);

            }

            @Override
            public void _onSuccess(List<CommentListBean> body) {
                view.refreshFinish();
                view.getCommentListSuccess(body, status);

            }

        };
        ApiClientProvider.getNoTokenDisposable().getCommentList(hashMap).compose(RxSchedulers.<List<CommentListBean>>io2MainFlowable()).subscribe(bodyData);
        addDisposable(bodyData);
    }


    /**
     * cancle picks the endpoint, true for unFollowGoods and false for followGoods, and the same
     * flag picks which success callback the view gets. The loading dialog is shown before the
     * request and hidden in the error, retry and success callbacks.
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


            // A retry hides the dialog first, since the recursive call shows it again and builds a
            // new observer.
            @Override
            public void againRequest() {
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
}
