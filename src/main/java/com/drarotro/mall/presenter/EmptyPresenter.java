/*
 * Binds an activity and an EmptyView to the base presenter and adds no requests of its own.
 */
package com.drarotro.mall.presenter;

import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.view.EmptyView;

public class EmptyPresenter extends BasePresenter<EmptyView> {
    public EmptyPresenter(Activity activity, EmptyView view) {
        super(activity, view);
    }
}
