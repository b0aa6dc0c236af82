/*
 * Presenter for the main screen that checks the token, loads message-center types, caches the rule
 * list and checks for an app update. checkToken, getRules and updateAppVersion use the no-token
 * client; getMessagetTypeList uses the token-carrying one. checkToken writes token and login state
 * to AppPrefs through the application context from CommonUtils rather than the activity, and
 * getRules writes its result to CommonDao instead of the view.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.RulesBean;
import com.drarotro.mall.bussness.bean.message.MessageTypeBean;
import com.drarotro.mall.bussness.bean.splash.AppUpDateBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.JsonUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.ApiClientProvider;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.view.MessageTypeView;

import java.util.List;
import java.util.TreeMap;

public class MainPresenter extends BasePresenter<MessageTypeView> {

    public MainPresenter(Activity activity, MessageTypeView view) {
        super(activity, view);
    }

    /**
     * token校验
     */
    public void checkToken(TreeMap<String, Object> map) {
        // Login state follows the result: success stores the returned string as the token and
        // marks the user logged in, while any error only marks the user logged out and leaves the
        // stored token as it was.
        ResponseObserver<String> observer = new ResponseObserver<String>(activity) {
            @Override
            public void _onError(String errCode, String message) {
                AppPrefs.setLoginState(CommonUtils.getContext(), false);
            }


            @Override
            public void _onSuccess(String token) {
                AppPrefs.setSingleToken(CommonUtils.getContext(), token);
                AppPrefs.setLoginState(CommonUtils.getContext(), true);
            }
        };
        ApiClientProvider.getNoTokenDisposable().getNewToken(map)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 消息中心列表
     */
    public void getMessagetTypeList(TreeMap<String, Object> map) {
        // No _onError override, so errors reach the user only through ResponseObserver's default
        // handling; againRequest reruns with the same map.
        ResponseObserver<List<MessageTypeBean>> messageTypeObserverBResponseObserver = new ResponseObserver<List<MessageTypeBean>>(activity, false) {

            @Override
            public void againRequest() {
                getMessagetTypeList(map);
            }

            @Override
            public void _onSuccess(List<MessageTypeBean> messageTypeBeans) {
                view.getMessageSuccess(messageTypeBeans);
            }
        };
        ApiClientProvider.getBodyDisposable().getMessageTypeList(map)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(messageTypeObserverBResponseObserver);
        addDisposable(messageTypeObserverBResponseObserver);
    }


    /**
     * 规则列表
     */
    public void getRules(TreeMap<String, Object> map) {
        ResponseObserver<List<RulesBean>> messageTypeObserverBResponseObserver = new ResponseObserver<List<RulesBean>>(activity) {
            @Override
            public void _onSuccess(List<RulesBean> rulesBeans) {
                // The whole list is saved as one JSON string, so a reader must parse it back into
                // List<RulesBean>; nothing is passed to the view.
                CommonDao.getInstance().saveRules(JsonUtils.GsonString(rulesBeans));
            }
        };
        ApiClientProvider.getNoTokenDisposable().getRules(map)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(messageTypeObserverBResponseObserver);
        addDisposable(messageTypeObserverBResponseObserver);
    }

    /**
     * 更新版本
     */
    public void updateAppVersion(TreeMap<String, Object> map) {
        ResponseObserver<AppUpDateBean> responseObserver = new ResponseObserver<AppUpDateBean>(activity) {
            @Override
            public void _onError(String errCode, String message) {
                // Any error code maps to view.updateFail, and success hands the AppUpDateBean to
                // updateAppSuccess.
                view.updateFail();
            }

            @Override
            public void _onSuccess(AppUpDateBean commentsBeans) {
                view.updateAppSuccess(commentsBeans);
            }
        };
        ApiClientProvider.getNoTokenDisposable().getUpdate(map)
                .compose(RxSchedulers.io2MainFlowable())
                .subscribe(responseObserver);
        addDisposable(responseObserver);
    }


}
