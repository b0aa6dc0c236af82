/*
 * Loads the invited-friends list for an InviteFriendsView through
 * ApiClientProvider.getBodyDisposable and reports it through a ResponseObserver, ending the
 * refresh state via refreshFinish on error, success and retry alike.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.InviteFriendsBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.view.InviteFriendsView;

import java.util.List;
import java.util.TreeMap;

public class InviteFriendsPresenter extends BasePresenter<InviteFriendsView> {

    public InviteFriendsPresenter(Activity mContext, InviteFriendsView mView) {
        super(mContext, mView);
    }

    /**
     * param is sent as the request body unchanged and refreshType is only echoed back to
     * getFriendsListSuccess; both are captured by the observer so a retry reuses them.
     */
    public void getInviteFriendsList(TreeMap<String, Object> param , final int refreshType){
        ResponseObserver observer = new ResponseObserver<List<InviteFriendsBean.FriendListBean>>(activity) {
            @Override
            public void _onError(String code, String msg) {
                needCloseLoading();
                ToastUtils.showToastShort(activity,msg);
            }

            @Override
            public void _onSuccess(List<InviteFriendsBean.FriendListBean> invited) {
                needCloseLoading();
                view.getFriendsListSuccess(invited,refreshType);
            }

            @Override
            public void needCloseLoading() {
                view.refreshFinish();
            }

            @Override
            public void againRequest() {
                // Here the retry is issued before refreshFinish, the reverse of the order in the
                // sibling presenters; the new call shows no indicator of its own, so closing
                // afterwards hides nothing it opened.
                getInviteFriendsList(param,refreshType);
                needCloseLoading();
            }
        };

        ApiClientProvider.getBodyDisposable()
                .getMyInviteFriends(param)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(observer);
        addDisposable(observer);
    }
}
