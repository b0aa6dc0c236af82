/*
 * Gives web pages a shared WebView setup: bindWebView turns on JavaScript, DOM storage and
 * wide-viewport overview scaling, then calls the subclass's onWebReady. A null WebView skips both
 * steps.
 */
package com.drarotro.mall.base;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页页面：设置好WebView后回调onWebReady
 */
public abstract class BaseWebActivity extends BaseActivity {

    protected void bindWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        onWebReady();
    }

    protected abstract void onWebReady();
}
