/*
 * Starts screens from the top Activity on ActivityStack, or from CommonUtils.getContext() when
 * there is none.
 */
package com.drarotro.mall.bussness.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drarotro.mall.base.ActivityStack;

/**
 * 从当前页面打开其他页面
 */
public class ActivityUtils {

    public static void startActivity(Intent intent) {
        Activity top = ActivityStack.getTopActivity();
        Context context = top != null ? top : CommonUtils.getContext();
        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that fallback case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Class<?> cls) {
        Activity top = ActivityStack.getTopActivity();
        startActivity(new Intent(top != null ? top : CommonUtils.getContext(), cls));
    }

    /**
     * 拨打电话
     */
    public static void startPhoneCall(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
