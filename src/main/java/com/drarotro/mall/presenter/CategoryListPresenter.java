/*
 * Requests the category list and hands it to a CategoryView. The result reaches the view only
 * through the ResponseObserver built in getCateList, which is then passed to addDisposable.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.shoppingcart.CategoryListBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.view.CategoryView;

import java.util.List;

public class CategoryListPresenter extends BasePresenter<CategoryView> {

    public CategoryListPresenter(Activity activity, CategoryView view) {
        super(activity, view);
    }

    public void getCateList(){
        // On failure only the message is toasted and the view is not called, so a view waiting on
        // getCateSuccess gets no signal.
        ResponseObserver<List<CategoryListBean>> observer = new ResponseObserver<List<CategoryListBean>>(activity) {
            @Override
            public void _onError(String code, String msg) {
                ToastUtils.showToastShort(activity,msg);
            }

            @Override
            public void _onSuccess(List<CategoryListBean> data) {
                // The list is passed on as received, with no null or empty check here.
                view.getCateSuccess(data);
            }

        };
        HttpsRetrofitManager.getHttpsApiObj().getHomeCategoryList().compose(RxSchedulers
                .io2MainFlowable()).subscribe(observer);
        addDisposable(observer);
    }
}
