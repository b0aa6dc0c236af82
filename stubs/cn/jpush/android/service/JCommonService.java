/*
 * Stand-in for JCore's JCommonService (cn.jpush.android, not served by any registry): the base
 * of the app's own push service; with no push server it only exists and binds to nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
