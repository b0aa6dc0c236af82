/*
 * Turns browse-history actions into network calls and routes their outcomes back to a
 * BrowseHistoryView. Each public method builds an anonymous ResponseObserver whose callbacks toast
 * errors, pass results to the view and end an indicator. It then subscribes the observer to the
 * request and registers it with addDisposable. Deletion uses showOrHideLoading as its indicator,
 * while list loading ends with refreshFinish instead.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;


import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.BrowseListBean;
import com.drarotro.mall.bussness.bean.param.OnlyStringIdParamBean;
import com.drarotro.mall.bussness.bean.param.PageParamBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.view.BrowseHistoryView;

import java.util.List;

public class BrowseHistoryPresenter extends BasePresenter<BrowseHistoryView> {

    public BrowseHistoryPresenter(Activity mContext, BrowseHistoryView mView) {
        super(mContext, mView);
    }
    /**
     * isAll and position are not sent to the server; they are captured by the observer only so
     * deleteHistorySuccess can tell the view what was removed, and a retry reuses all three
     * arguments.
     */
    public void deleteBrowseHistory(final boolean isAll,String id, final int position){
        view.showOrHideLoading(true);
        ResponseObserver observer = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity,msg);
                needCloseLoading();
            }

            @Override
            public void _onSuccess(String data) {
                view.deleteHistorySuccess(isAll,data,position);
                needCloseLoading();
            }

            @Override
            public void againRequest() {
                // The indicator is hidden before the recursive call because that call shows it
                // again on entry, keeping one hide for each show.
                needCloseLoading();
                deleteBrowseHistory(isAll,id,position);
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }
        };
        HttpsRetrofitManager.getHttpsApiObj()
                .deleteBrowseHistory(new OnlyStringIdParamBean(id))
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * No loading dialog is shown here; refreshType is forwarded untouched to getActionListSuccess,
     * and refreshFinish is the only indicator this flow ends.
     */
    public void getBrowseList(final int curPage, final int refreshType){
        ResponseObserver observer = new ResponseObserver<List<BrowseListBean>>(activity) {
            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity,msg);
                needCloseLoading();

            }

            @Override
            public void _onSuccess(List<BrowseListBean> data) {
                view.getActionListSuccess(data,refreshType);
                needCloseLoading();

            }

            @Override
            public void againRequest() {
                // Unlike the delete retry, nothing is closed before re-requesting, since this
                // method never opens a loading dialog.
                getBrowseList(curPage,refreshType);
            }

            @Override
            public void needCloseLoading() {
                view.refreshFinish();

            }
        };
        // The second argument is the constant 10 on every call, so only curPage changes between
        // requests; for example curPage 2 sends PageParamBean(2,10).
        HttpsRetrofitManager.getHttpsApiObj()
                .getBrowseList(new PageParamBean(curPage,10))
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(observer);
        addDisposable(observer);
    }
}
