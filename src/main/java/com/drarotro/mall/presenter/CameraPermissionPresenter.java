/*
 * Gets camera and external storage read and write permissions before an action runs, and reports
 * back to the PermissionView with the caller's requestCode. If all three permissions are already
 * held, success is reported at once. Otherwise the camera is requested first through
 * RxPermissions, and only a granted camera leads requestStoragePermissions to ask for both storage
 * permissions. Each RxPermissions subscription is registered through addDisposable.
 */
package com.drarotro.mall.presenter;

import android.Manifest;
import android.app.Activity;

import com.drarotro.mall.base.BasePresenter;
import com.drarotro.mall.bussness.utils.PermissionUtils;
import com.drarotro.mall.view.PermissionView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class  CameraPermissionPresenter extends BasePresenter<PermissionView> {

    public CameraPermissionPresenter(Activity activity, PermissionView permissionView) {
        super(activity, permissionView);
    }


    /**
     * requestCode is not read here; it is only passed through to applyPermissionSuccess so the
     * view can tell which action asked. Example: calling with 3 while every permission is held
     * calls applyPermissionSuccess(3) before this method returns.
     */
    public void requestCameraPermission(int requestCode) {

        // All three checks must pass for the shortcut; if storage is held but the camera is not,
        // the full request chain below runs.
        if (PermissionUtils.checkPermission(activity, Manifest.permission.CAMERA) //检查相机权限
                && PermissionUtils.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)//检查存储卡写入权限
                && PermissionUtils.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {//检查存储卡读取权限
            view.applyPermissionSuccess(requestCode);
        } else {
            // requestEachCombined with a single permission emits one combined Permission result
            // for the camera.
            addDisposable(new RxPermissions(activity).requestEachCombined(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) {

                    // Storage is requested only after the camera is granted, so the user sees the
                    // prompts one after the other, and a camera refusal ends the chain without any
                    // view callback.
                    if (permission.granted) {
                        requestStoragePermissions(requestCode);
                    } else {
                        //没有权限
                        if (permission.shouldShowRequestPermissionRationale) {
                            //用户拒绝当前权限，但是没有勾选不在提醒
                        } else {
                            //用户拒绝当前权限，而且勾选了不在提醒
                        }
                    }
                }
            }));
        }
    }

    /**
     * Requests write and read storage together; requestEachCombined merges them into one
     * Permission whose granted flag is true only when both are granted, so success needs both.
     */
    private void requestStoragePermissions(int requestCode) {
        addDisposable(new RxPermissions(activity).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) {

                if (permission.granted) {
                    //存储卡读写权限申请成功
                    view.applyPermissionSuccess(requestCode);
                } else {
                    //没有权限
                    if (permission.shouldShowRequestPermissionRationale) {
                        //用户拒绝当前权限，但是没有勾选不在提醒
                    } else {
                        //用户拒绝当前权限，而且勾选了不在提醒
                    }
                }
            }
        }));
    }
}
