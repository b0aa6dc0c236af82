/*
 * Fragment that shows a web page in an X5WebView. getInstance prefixes the given path with
 * AppConfig.getPicUrl() and stores it in the arguments, and onCreate reads it back into url.
 * initView then clears cookies, cache and history before loading it.
 */
package com.drarotro.mall.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseFragment;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.config2.AppConfig;
import com.drarotro.mall.widget.X5WebView;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

public class AuctionRoleFragment extends BaseFragment {
    private String url;

    @BindView(R.id.webView)
    X5WebView webView;



    public static AuctionRoleFragment getInstance(String url) {
        AuctionRoleFragment auctionRoleFragment = new AuctionRoleFragment();
        Bundle bundle = new Bundle();
        // A null path stays null instead of becoming the prefix followed by "null", so initView
        // skips loading.
        bundle.putString("extra_url", url == null ? null : AppConfig.getPicUrl() + url);
        auctionRoleFragment.setArguments(bundle);
        return auctionRoleFragment;
    }


    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_auction_role, null);
        return view;
    }

    @Override
    protected void initView() {
        // Session cookies, cache and history are cleared before loading so the page does not start
        // from an earlier session's state.
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();

        webView.clearCache(true);
        webView.clearHistory();
        if (url != null) {
            webView.LoadUrl(url);
        }
    }

    /**
     * Posts loadUrl to the given view's message queue so it runs on the UI thread after work that
     * is already queued.
     */
    public void loadurlLocalMethod(final WebView webView,final  String url) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("extra_url");
        LogUtils.e("url",url);
    }
}
