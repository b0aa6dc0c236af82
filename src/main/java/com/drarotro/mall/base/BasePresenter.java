/*
 * Base presenter that holds the owning activity, its view callbacks and each Rx subscription
 * registered through addDisposable. detachView disposes them all so no pending result reaches the
 * page, and the presenter can still accept new subscriptions afterwards.
 */
package com.drarotro.mall.base;

import android.app.Activity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<V extends PresenterModel> implements BaseView {

    protected Activity activity;
    protected V view;
    private CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(Activity activity, V view) {
        this.activity = activity;
        this.view = view;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void detachView() {
        disposables.clear();
    }
}
