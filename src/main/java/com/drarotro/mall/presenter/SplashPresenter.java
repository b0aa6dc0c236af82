/*
 * Drives the splash screen: finishSplash schedules the jump to the next page, and getHomeCate
 * preloads the home category list into the application instance. The two are independent, so the
 * jump can happen before or after the categories arrive.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.base.DraroTroApplication;
import com.drarotro.mall.bussness.bean.shoppingcart.CategoryListBean;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.view.JumpView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashPresenter extends BasePresenter<JumpView> {

    public SplashPresenter(Activity activity, JumpView view) {
        super(activity, view);
    }

    public void finishSplash(){
        // Flowable.timer emits once after 2 seconds, and observeOn moves the callback to the
        // Android main thread before jump2NextPage runs.
        addDisposable(Flowable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                view.jump2NextPage();
            }
        }));
    }

    public void getHomeCate(){
        // Only _onSuccess is overridden, so no view callback runs here; other outcomes are left to
        // ResponseObserver.
        ResponseObserver<List<CategoryListBean>> observer = new ResponseObserver<List<CategoryListBean>>(activity) {
            @Override
            public void _onSuccess(List<CategoryListBean> data) {
                DraroTroApplication.getInstance().categories = data;
            }

        };
        HttpsRetrofitManager.getHttpsApiObj().getHomeCategoryList().compose(RxSchedulers
                .io2MainFlowable()).subscribe(observer);
        addDisposable(observer);
    }
}
