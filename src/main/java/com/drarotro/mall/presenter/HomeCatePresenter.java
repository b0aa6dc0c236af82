/*
 * Fetches the home category list on each getHomeCate call and pushes it to a CategoryUpdateView,
 * using the HttpsRetrofitManager API object rather than ApiClientProvider. The observer stops the
 * view's refresh first on both paths, then either passes the list through unchecked or toasts the
 * error message.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;


import com.drarotro.mall.api.HttpsRetrofitManager;
import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.bean.shoppingcart.CategoryListBean;
import com.drarotro.mall.bussness.utils.ToastUtils;
import com.drarotro.mall.bussness.utils.rx.ResponseObserver;
import com.drarotro.mall.bussness.utils.rx.RxSchedulers;
import com.drarotro.mall.view.CategoryUpdateView;

import java.util.List;

/**
 * 获取商品分类
 */
public class HomeCatePresenter extends BasePresenter<CategoryUpdateView> {
    public HomeCatePresenter(Activity activity, CategoryUpdateView view) {
        super(activity, view);
    }

    /**
     * 获取首页分类数据
     */
    public void getHomeCate() {
        ResponseObserver<List<CategoryListBean>> longObserver =
                new ResponseObserver<List<CategoryListBean>>(activity) {
                    @Override
                    public void _onSuccess(List<CategoryListBean> bean) {
                        // refreshFinish comes before updateCateList, so the refresh has ended by
                        // the time the new data arrives; a null list reaches updateCateList as is.
                        view.refreshFinish();
                        view.updateCateList(bean);
                    }

                    @Override
                    public void _onError(String code, String error) {
                        view.refreshFinish();
                        ToastUtils.showToastShort(activity, error);
                    }
                };
        HttpsRetrofitManager.getHttpsApiObj().getHomeCategoryList()
                .compose(RxSchedulers.<List<CategoryListBean>>io2MainFlowable())
                .subscribe(longObserver);
        addDisposable(longObserver);
    }
}
