/*
 * Reads manifest meta-data entries and the app's version from the package manager, using the
 * application context. A failed lookup gives an empty Bundle or an empty PackageInfo instead of an
 * exception, so missing keys come back as false or an empty string.
 */
package com.drarotro.mall.bussness.utils.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.drarotro.mall.bussness.utils.CommonUtils;

/**
 * 清单里的配置和版本
 */
public class AppUtils {

    private static Bundle metaData() {
        Context context = CommonUtils.getContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data is null when the manifest declares none; the empty bundle saves callers a
            // null check.
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static boolean getConfigBoolean(String key) {
        return metaData().getBoolean(key, false);
    }

    public static String getConfigString(String key) {
        Object value = metaData().get(key);
        // String.valueOf lets numeric or boolean meta-data come back as text; an integer 5 becomes
        // "5".
        return value == null ? "" : String.valueOf(value);
    }

    private static PackageInfo packageInfo() {
        Context context = CommonUtils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An empty PackageInfo gives version code 0 and a null version name.
            return new PackageInfo();
        }
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }
}
