/*
 * Launch screen that shows a protocol dialog on first run and otherwise continues straight on,
 * then chooses the next screen. initViews sets a preference flag, reads the app version and
 * creates storage directories. That step also starts the home-category request through
 * initListener, after which presenter.finishSplash runs. jump2NextPage, the JumpView callback,
 * leads to navigateAfterSplash: it opens GuidActivity when the stored guide version is below the
 * current version code, otherwise MainActivity, and then finishes.
 */
package com.drarotro.mall.ui.activity.splash;

import android.content.Context;
import android.content.Intent;

import com.drarotro.mall.R;
import com.drarotro.mall.activity.MainActivity;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.VersionDomain;
import com.drarotro.mall.bussness.utils.ActivityUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;
import com.drarotro.mall.bussness.utils.storage.FileUtils;
import com.drarotro.mall.bussness.utils.storage.StoragePaths;
import com.drarotro.mall.config.PreferenceUtil;
import com.drarotro.mall.presenter.SplashPresenter;
import com.drarotro.mall.view.JumpView;
import com.drarotro.mall.widget.dialog.WarmTipsProtocolDialog;

public class SplashActivity extends BaseActivity<SplashPresenter> implements JumpView {
    /**
     * Filled in initViews and read later by navigateAfterSplash, so navigation depends on
     * initViews having run first.
     */
    private VersionDomain versionInfo;
    private WarmTipsProtocolDialog dialog;

    @Override
    protected boolean shouldLoadData() {
        return true;
    }

    @Override
    protected void initViews() {
        PreferenceUtil.setIntValue("appexite", "appExite", 1);
        versionInfo = CommonUtils.getVersion();
        createAppDirectories();//创建App目录
        // Defaults to true, so a fresh install with no stored value takes the dialog branch.
        if (PreferenceUtil.getBooleanValue("global_file", "IS_FIRST_LAUCH", true)) {
            // The callback clears the first-launch flag before moving on, so the dialog keeps
            // appearing on each launch until it has been accepted once.
            dialog = new WarmTipsProtocolDialog(this, () -> {
                PreferenceUtil.setBooleanValue("global_file", "IS_FIRST_LAUCH", false);
                presenter.finishSplash();//跳往下一个页面
            });
            dialog.showDialog();
        } else {
            presenter.finishSplash();//跳往下一个页面
        }
    }

    @Override
    protected void initLayout() {
        StatusBarUtils.setStatusBarMode(this, false, R.color.color_e4_0f_0f);
        setContentView(R.layout.activity_splash);
    }

    /**
     * 创建文件夹
     */
    private void createAppDirectories() {
        FileUtils.mkdirFile(StoragePaths.webViewCachePath);
        FileUtils.mkdirFile(StoragePaths.imgPath);
        FileUtils.mkdirFile(StoragePaths.downloadPath);
        FileUtils.mkdirFile(StoragePaths.logPath);
        // Calling initListener here starts the home-category request during initViews, right after
        // the directories exist.
        initListener();
    }

    /**
     * 跳转引导页还是跳主页
     */
    private void navigateAfterSplash() {
        // The version code for which the guide was last shown, compared against the running app's
        // code.
        int code= PreferenceUtil.getIntValue("mall_lastest_guid", "version");
        int versionCode = versionInfo.versionCode;
        // For example, stored 3 and current 4 records 4 through setShareReshowGuide and shows the
        // guide. A stored value equal to or above the current code goes straight to MainActivity.
        if (code < versionCode) {
            PreferenceUtil.setShareReshowGuide(versionCode);
            ActivityUtils.startActivity(GuidActivity.class);
        } else {
            ActivityUtils.startActivity(MainActivity.class);
        }
        // Finishes in both branches so back from the next screen does not return to the splash.
        finish();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initListener() {
        presenter.getHomeCate();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void jump2NextPage() {
        navigateAfterSplash();
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this, this);
    }
}
