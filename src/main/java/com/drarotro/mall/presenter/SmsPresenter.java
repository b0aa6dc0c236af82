/*
 * Sends an SMS request for an SmsView, showing the loading indicator first and hiding it in each
 * overridden callback.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.view.SmsView;

import java.util.TreeMap;

public class SmsPresenter extends BasePresenter<SmsView>{

    public SmsPresenter(Activity activity, SmsView view) {
        super(activity, view);
    }

    public void sendSMS(TreeMap<String, Object> params){
        view.showOrHideLoading(true);
        ResponseObserver<String> observer = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String code, String msg) {
                // An error whose code is m_sms_0003 is treated like success: sendSmsSuccess is
                // called and no toast is shown, while any other code toasts the message. The
                // comparison is written constant-first, so a null code falls to the toast branch.
                if("m_sms_0003".equals(code)){
                    view.sendSmsSuccess();
                }else{
                    ToastUtils.showToastShort(activity,msg);
                }
                needCloseLoading();
            }

            // Unlike other presenters here, a retry only hides the indicator and does not resend
            // the SMS.
            @Override
            public void againRequest() {
                needCloseLoading();
            }

            @Override
            public void needCloseLoading() {
                view.showOrHideLoading(false);
            }

            @Override
            public void _onSuccess(String data) {
                // The success toast text comes from the send_sms_success string resource.
                ToastUtils.showToastShort(activity,activity.getString(R.string.send_sms_success));
                view.sendSmsSuccess();
                needCloseLoading();
            }

        };
        ApiClientProvider.getBodyDisposable().sendSMS(params).compose(RxSchedulers
                .io2MainFlowable()).subscribe(observer);
        addDisposable(observer);
    }
}
