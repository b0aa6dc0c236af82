/*
 * Backs a withdrawal screen: it loads the balance, submits a cash withdrawal and loads the
 * withdrawal configuration, reporting each to a WithdrawView. getBalance goes through
 * ApiClientProvider.getBodyDisposable while the other two use HttpsRetrofitManager.getHttpsApiObj.
 * getUserCash toggles showOrLoadingDialog, whereas the two queries toggle showOrDissGress. Each
 * method shows its indicator on entry and hides it through needCloseLoading from the error,
 * success and retry callbacks.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.MyBalanceBean;
import com.drarotro.mall.bussness.bean.UserWithdrawConfigBean;
import com.drarotro.mall.bussness.bean.param.WithDrawParamBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.view.WithdrawView;

import java.util.TreeMap;

public class WithdrawPresenter extends BasePresenter<WithdrawView> {
    public WithdrawPresenter(Activity mContext, WithdrawView mView) {
        super(mContext, mView);
    }

    /**
     * 获取余额
     * @param param
     */
    public void getBalance(TreeMap<String, Object> param){
        view.showOrDissGress(true);
        ResponseObserver observer = new ResponseObserver<MyBalanceBean>(activity) {
            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity,msg);
                needCloseLoading();
            }

            @Override
            public void _onSuccess(MyBalanceBean data) {
                view.onBalanceSucc(data);
                needCloseLoading();
            }

            @Override
            public void againRequest() {
                // Hiding before the recursive call keeps one hide for each show, since the retried
                // call shows the indicator again on entry.
                needCloseLoading();
                getBalance(param);
            }

            @Override
            public void needCloseLoading() {
                view.showOrDissGress(false);
            }
        };

        ApiClientProvider.getBodyDisposable()
                .getMyBalance(param)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 提现
     * @param amount
     */
    public void getUserCash(final double amount){
        // amount is captured final so the retry resends the same value and onCashSucc reports the
        // amount requested rather than anything read from the String response.
        view.showOrLoadingDialog(true);
        ResponseObserver observer = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String msg) {
                // Only this exact error code goes to showWithDrawErrMsg; any other code, including
                // null, falls to a short toast. The constant is on the left so a null code yields
                // false instead of throwing.
                if("o_user_account_00014".equals(code)){
                    view.showWithDrawErrMsg(msg);
                }else{
                    ToastUtils.showToastShort(activity,msg);
                }
                needCloseLoading();
            }

            @Override
            public void _onSuccess(String data) {
                view.onCashSucc(amount);
                needCloseLoading();
            }

            @Override
            public void againRequest() {
                needCloseLoading();
                getUserCash(amount);
            }

            @Override
            public void needCloseLoading() {
                view.showOrLoadingDialog(false);
            }
        };
        // The body is a WithDrawParamBean built from the literal "ANDROID" and the amount; for
        // example withdrawing 50.0 sends WithDrawParamBean("ANDROID", 50.0).
        HttpsRetrofitManager.getHttpsApiObj()
                .getUserCash(new WithDrawParamBean("ANDROID",amount))
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(observer);
        addDisposable(observer);
    }


    /**
     * Takes no arguments and reuses the showOrDissGress indicator from getBalance; the
     * UserWithdrawConfigBean result goes straight to getUserWithdrawConfigSuccess.
     */
    public void getUserCashConfig(){
        view.showOrDissGress(true);
        ResponseObserver observer = new ResponseObserver<UserWithdrawConfigBean>(activity) {
            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity,msg);
                needCloseLoading();
            }

            @Override
            public void _onSuccess(UserWithdrawConfigBean data) {
                view.getUserWithdrawConfigSuccess(data);
                needCloseLoading();
            }

            @Override
            public void againRequest() {
                needCloseLoading();
                getUserCashConfig();
            }

            @Override
            public void needCloseLoading() {
                view.showOrDissGress(false);
            }
        };
        // A bare new Object() is the request body, so nothing from the caller or the view is sent
        // with this request.
        HttpsRetrofitManager.getHttpsApiObj()
                .getUserCashConfig(new Object())
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(observer);
        addDisposable(observer);
    }

}
