/*
 * ButterKnife view binding for CommodityDetailsFragment: the constructor finds the required
 * rv_random RecyclerView and assigns it to mRvGoodsImg, and unbind sets it back to null.
 */
package com.drarotro.mall.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarotro.mall.R;

public class CommodityDetailsFragment_ViewBinding implements Unbinder {
    private CommodityDetailsFragment target;

    @UiThread
    public CommodityDetailsFragment_ViewBinding(CommodityDetailsFragment target, View source) {
        this.target = target;

        target.mRvGoodsImg = Utils.findRequiredViewAsType(source, R.id.rv_random, "field 'mRvGoodsImg'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommodityDetailsFragment target = this.target;
        // A second unbind throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvGoodsImg = null;
    }
}
