/*
 * Downloads an update APK, checks that the app may install packages, then hands the file to the
 * system installer. downLoadApk shows a progress indicator and starts the InstallUtils download.
 * Its completion callback calls apkPermisson, which closes that indicator. From Android 8.0 on,
 * apkPermisson either installs at once or first shows a dialog that leads to the
 * install-permission setting. Each install path ends in installApk, which launches the installer
 * and posts an event asking SplashActivity to finish.
 */
package com.drarotro.mall.bussness.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.maning.updatelibrary.InstallUtils;
import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.utils.storage.StoragePaths;
import com.drarotro.mall.ui.activity.splash.SplashActivity;
import com.drarotro.mall.widget.dialog.ForceUpdateDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class ApkInstaller {

    public static void apkPermisson(BaseActivity activity, String apkPath, boolean force) {
        // Dismisses the progress shown by downLoadApk before any dialog or installer appears, so
        // it runs even when install permission is missing.
        activity.progressDis();
        //8.0以上 加入权限判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = activity.getPackageManager().canRequestPackageInstalls();
            if (b) {
                installApk(activity, apkPath);
            } else {
                // The click handler checks the permission again because it may have been granted
                // in system settings while the dialog was open. Only if it is still missing does
                // it open the permission screen, whose callbacks either install or show a toast.
                ForceUpdateDialog dialog = new ForceUpdateDialog(activity, force, activity.getString(R.string.install_app_permission), 3, apkPath, v -> {
                    boolean canInstall = activity.getPackageManager().canRequestPackageInstalls();
                    if (canInstall) {
                        installApk(activity, apkPath);
                    } else {
                        InstallUtils.openInstallPermissionSetting(activity, new InstallUtils.InstallPermissionCallBack() {
                            @Override
                            public void onDenied() {
                                ToastUtils.showToastShort(activity, "未授权，取消安装");
                            }

                            @Override
                            public void onGranted() {
                                installApk(activity, apkPath);
                            }
                        });
                    }
                });
                dialog.showDialog();
            }
        } else {
            installApk(activity, apkPath);
        }

    }


    public static void downLoadApk(BaseActivity activity, String downLoadUrl, boolean force) {
        activity.progressShow("正在下载...");
        // The APK is always saved under the same name in the download directory, so every download
        // targets the same path.
        InstallUtils.with(activity)
                .setApkUrl(downLoadUrl)//下载链接
                .setApkPath(StoragePaths.DOWNLOAD_DIR + "/drarotro.apk")//APK保存路径
                .setCallBack(new InstallUtils.DownloadCallBack() {
                    @Override
                    public void onStart() {
                        LogUtils.e("开始下载");
                    }

                    @Override
                    public void onLoading(long total, long current) {
                        LogUtils.e("onLoading l", total + "");
                        LogUtils.e("onLoading l1", current + "");
                        long progress = current * 100 / total;
                    }

                    @Override
                    public void onComplete(String path) {
                        // The library reports the saved path, and it is passed on so the
                        // permission check and the install both use the downloaded file.
                        ApkInstaller.apkPermisson(activity, path, force);
                    }

                    @Override
                    public void onFail(Exception e) {
                        LogUtils.e("下载出错", e.getMessage());
                        // Closes the progress indicator here because apkPermisson, which normally
                        // dismisses it, is never reached on failure.
                        activity.progressDis();
                        ToastUtils.showToastShort(activity, "下载失败，请重试");
                    }

                    @Override
                    public void cancle() {
                        LogUtils.e("下载取消");
                    }
                })
                .startDownload();
    }

    /**
     * 安装apk
     *
     * @param context
     * @param apkPath
     */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(apkPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 on, a content URI is built instead of a file URI. The authority
            // string must match a FileProvider declared in the manifest, and the file must lie
            // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(
                    context
                    , "com.drarotro.mall.provider"
                    , file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Before 7.0 the plain file URI is used. NEW_TASK lets startActivity run from a
            // Context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);

        //通知关闭SplashActivity
        EventBus.getDefault().post(new EventMessage<>(SplashActivity.class, "event_finish", "event_finish"));
    }

}
