/*
 * ButterKnife view binding for AuctionRoleFragment: the constructor finds the required webView in
 * the source view and assigns it to the fragment field, and unbind clears it.
 */
package com.drarotro.mall.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarotro.mall.R;
import com.drarotro.mall.widget.X5WebView;

public class AuctionRoleFragment_ViewBinding implements Unbinder {
    private AuctionRoleFragment target;

    @UiThread
    public AuctionRoleFragment_ViewBinding(AuctionRoleFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", X5WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuctionRoleFragment target = this.target;
        // unbind works only once; a second call throws because target was set to null on the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
