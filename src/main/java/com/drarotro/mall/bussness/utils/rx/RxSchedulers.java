/*
 * Reusable transformers that subscribe upstream on the IO scheduler and deliver results on the
 * Android main thread: one for Flowables of BaseDomain and one for any Observable.
 */
package com.drarotro.mall.bussness.utils.rx;

import com.drarotro.mall.bussness.bean.BaseDomain;

import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 子线程请求，主线程回调
 */
public class RxSchedulers {

    /**
     * Typed to BaseDomain so it composes directly into API calls such as the token refresh.
     */
    public static <T> FlowableTransformer<BaseDomain<T>, BaseDomain<T>> io2MainFlowable() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> io2MainObservable() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
