/*
 * WebView on the X5 engine that enables JavaScript and DOM storage, fits pages to the view width,
 * and keeps link navigation inside itself.
 */
package com.drarotro.mall.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5内核的网页控件：开启js，链接在本控件内打开
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigated URL is loaded in this same view, and returning true marks the
                // navigation as handled here.
                view.loadUrl(url);
                return true;
            }
        });
    }

    public void LoadUrl(String url) {
        loadUrl(url);
    }
}
