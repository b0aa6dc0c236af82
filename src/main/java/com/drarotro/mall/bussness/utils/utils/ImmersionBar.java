/*
 * Builder for an immersive status bar: with starts a chain, titleBar and statusBarDarkFont record
 * options, and init applies them. Nothing changes on screen until init is called.
 */
package com.drarotro.mall.bussness.utils.utils;

import android.app.Activity;
import android.view.View;

/**
 * 沉浸式状态栏：标题栏下移一个状态栏高度
 */
public class ImmersionBar {

    private final Activity activity;
    private View titleBar;
    private boolean darkFont;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar titleBar(View view) {
        this.titleBar = view;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public void init() {
        // Must run first because it replaces the system UI flags outright; the light-status-bar
        // bit is then set or cleared on that fresh value.
        StatusBarUtils.setTranslucentForImageView(activity, 0, titleBar);
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
