package com.drarotro.mall.bussness.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 权限工具
 */
public class PermissionUtils {

    /**
     * Checks whether the permission has been granted
     *
     * @param permission
     * @return
     */
    public static boolean checkPermission(Context context, String permission) {
        int result = ContextCompat.checkSelfPermission(context, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

}
