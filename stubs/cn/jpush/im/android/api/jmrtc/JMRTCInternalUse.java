/*
 * Stand-in for JMessage (cn.jpush.im, not served by any registry): a small in-process IM.
 * Gives out the application Context that JMessageClient.init received.
 */
package cn.jpush.im.android.api.jmrtc;

import android.content.Context;

import cn.jpush.im.android.api.model.LocalImServer;

public class JMRTCInternalUse {
    public static Context getApplicationContext() {
        return LocalImServer.context();
    }
}
