/*
 * Logs the current user into the JMessage IM service, using the IM id stored in AppPrefs and a
 * fixed password, and reports the outcome through the caller's BasicCallback.
 */
package com.drarotro.mall.im;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.login.AppPrefs;

public class JMessageLoginHelper {

    /**
     * 登陆极光服务器
     */
    public static void LoginJMessage(BasicCallback callback) {
        JMessageClient.login(AppPrefs.getImId(CommonUtils.getContext()), "123456", callback);
    }

}
