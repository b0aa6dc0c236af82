/*
 * Stand-in for Umeng common SDK (com.umeng, whose served build fails JVM verification):
 * initialisation that does nothing (no analytics are collected or sent).
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
