/*
 * Hosts the main tab screen through MainTabView and selects the tab given in the extra_tab extra,
 * both when the activity is created and when a running instance is reused through onNewIntent. On
 * startup it asks MainPresenter to check the stored refresh token, fetch rules, check for an app
 * update and load message types. The presenter answers through the MessageTypeView callbacks,
 * which set the unread badge or show the update dialog. EventBus events keep the badge and the
 * selected tab in step with login, logout and count changes. Back must be pressed twice within two
 * seconds to exit.
 */
package com.drarotro.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.message.MessageTypeBean;
import com.drarotro.mall.bussness.bean.splash.AppUpDateBean;
import com.drarotro.mall.bussness.utils.ApkInstaller;
import com.drarotro.mall.bussness.utils.DialogUtils;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.bussness.utils.utils.AppUtils;
import com.drarotro.mall.config2.AppConfig;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.presenter.MainPresenter;
import com.drarotro.mall.view.MessageTypeView;
import com.drarotro.mall.widget.MainTabView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.TreeMap;

/**
 * 主页：首页、消息、我的三个tab
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MessageTypeView {
    private static final String EXTRA_TAB = "extra_tab";

    private MainTabView mainTabView;
    private TextView tvMsgCount;

    private long lastBackTime;

    /**
     * With CLEAR_TOP and SINGLE_TOP, if MainActivity is already in the task, the screens above it
     * close and the existing instance receives the tab through onNewIntent instead of a new copy
     * starting.
     */
    public static void startActivity(Context context, int tabIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TAB, tabIndex);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initViews() {
        mainTabView = findViewById(R.id.main_tab);
        tvMsgCount = findViewById(R.id.tv_msg_count);
        mainTabView.setActivity(this);
        // Without the extra, as on a normal launch, the first tab (TAB_ONE) is shown.
        mainTabView.setTabSelection(getIntent().getIntExtra(EXTRA_TAB, MainTabView.TabIndex.TAB_ONE), getSupportFragmentManager());
        initData();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        String refreshToken = AppPrefs.getRefreshToken(this);
        if (AppPrefs.getLoginState(this) && !TextUtils.isEmpty(refreshToken)) {
            // params is a shared map, so it is cleared first to drop keys left by an earlier
            // request. The token check is skipped when logged out or when no refresh token is
            // stored.
            params.clear();
            params.put("refreshToken", refreshToken);
            presenter.checkToken(params);
        }
        presenter.getRules(new TreeMap<>());
        TreeMap<String, Object> versionParams = new TreeMap<>();
        versionParams.put("platformEnum", AppConfig.ANDROID_PLATFORM);
        versionParams.put("versionCode", AppUtils.getVersionName());
        presenter.updateAppVersion(versionParams);
        // When logged out this only hides the badge; when logged in the count arrives later in
        // getMessageSuccess.
        refreshMessageCount();
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras rather than the ones from the
        // first launch.
        setIntent(intent);
        mainTabView.setTabSelection(intent.getIntExtra(EXTRA_TAB, MainTabView.TabIndex.TAB_ONE), getSupportFragmentManager());
    }

    private void refreshMessageCount() {
        if (AppPrefs.getLoginState(this)) {
            presenter.getMessagetTypeList(new TreeMap<>());
        } else {
            tvMsgCount.setVisibility(View.GONE);
        }
    }

    /**
     * Because the subscription is sticky, the last such event posted before this activity
     * registered is still delivered on registration. Priority 100 puts this subscriber ahead of
     * lower-priority ones for the same event.
     */
    @Override
    @Subscribe(priority = 100, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusModel message) {
        switch (message.eventBusAction) {
            case "KEY_HOME_LOGIN_JUMP":
                // eventBusObject must be a boxed Integer tab index; a null or any other type
                // throws here.
                mainTabView.setTabSelection((int) message.eventBusObject, getSupportFragmentManager());
                break;
            case "COUNT_REFRESH":
            case "COUNT_CHANGE":
            case "KEY_LOGIN_SUCCESS":
                refreshMessageCount();
                break;
            case "KEY_JUMP_2_NEW_FRIENDS":
                InviteFriendsActivity.startActivity(this);
                break;
            case "KEY_LOGIN_OUT_SUCCESS":
                tvMsgCount.setVisibility(View.GONE);
                mainTabView.setTabSelection(MainTabView.TabIndex.TAB_ONE, getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    @Override
    public void getMessageSuccess(List<MessageTypeBean> lists) {
        int unread = 0;
        for (MessageTypeBean bean : lists) {
            // lists must be non-null. Example: counts of 40 and 70 add up to 110, which is shown
            // as 99+; a total of 0 hides the badge.
            unread += bean.count;
        }
        tvMsgCount.setText(unread > 99 ? "99+" : String.valueOf(unread));
        tvMsgCount.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateAppSuccess(AppUpDateBean appUpDateBean) {
        // structureCode is compared with the installed version code. With a local code of 12, a
        // server value of 12 returns here and 13 shows the dialog; a null bean is ignored as well.
        if (appUpDateBean == null || appUpDateBean.structureCode <= AppUtils.getVersionCode()) {
            return;
        }
        if (TextUtils.isEmpty(appUpDateBean.description)) {
            // An empty description is replaced by a line built from the server's versionCode, so
            // the dialog never shows blank text.
            appUpDateBean.description = "新版本：" + appUpDateBean.versionCode;
        }
        // Confirming downloads from the picture base URL plus path and passes forceUpdate on to
        // ApkInstaller. The other button closes this screen only when the update is forced.
        DialogUtils.getUpDateDialog(context, appUpDateBean.versionCode, appUpDateBean.description,
                v -> ApkInstaller.downLoadApk(MainActivity.this, AppConfig.getPicUrl() + appUpDateBean.path, appUpDateBean.forceUpdate),
                v -> {
                    if (appUpDateBean.forceUpdate) {
                        finish();
                    }
                });
    }

    @Override
    public void updateFail() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // lastBackTime starts at 0, so the first press always shows the toast. Example: a
            // press at 10000 ms followed by one at 11500 ms (1500 apart) finishes; a second press
            // at 12500 ms would instead start a new window.
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                lastBackTime = System.currentTimeMillis();
                showToast(getString(R.string.press_again_exit));
            } else {
                finish();
            }
            // Back is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
