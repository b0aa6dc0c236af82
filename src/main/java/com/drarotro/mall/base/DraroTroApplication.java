/*
 * Application object that exposes itself and a main-thread Handler as statics, along with the
 * WeChat Open SDK handle and a shared list of home categories. onCreate registers the app with
 * WeChat and initialises JPush, JMessage and Umeng, then tags this device in JPush with the
 * logged-in user's id.
 */
package com.drarotro.mall.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.drarotro.mall.AppInfo;
import com.drarotro.mall.bussness.bean.shoppingcart.CategoryListBean;
import com.drarotro.mall.bussness.utils.AppConstants;
import com.drarotro.mall.login.AppPrefs;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

public class DraroTroApplication extends Application {

    private static DraroTroApplication instance;
    private static Handler handler;
    private IWXAPI vxApi;
    /**
     * 首页分类
     */
    public List<CategoryListBean> categories;

    public static DraroTroApplication getInstance() {
        return instance;
    }

    public static Handler getHandler() {
        return handler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance and getHandler return null until this runs.
        instance = this;
        // Bound to the main looper, so work posted to it from any thread runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        vxApi = WXAPIFactory.createWXAPI(this, AppConstants.APP_ID, true);
        vxApi.registerApp(AppConstants.APP_ID);
        JPushInterface.init(this);
        JMessageClient.init(this);
        UMConfigure.init(this, AppConstants.APP_KEY, AppInfo.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
        setJpushTag();
    }

    public IWXAPI getVxApi() {
        return vxApi;
    }

    /**
     * 推送按用户打标签
     */
    public void setJpushTag() {
        String userId = AppPrefs.getUserId(this);
        // Skipped when logged out or when the stored id is empty. AppPrefs.getUserId must return a
        // non-null string here, because isEmpty is called on it directly.
        if (AppPrefs.getLoginState(this) && !userId.isEmpty()) {
            Set<String> tags = new HashSet<>();
            tags.add(userId);
            // setTags replaces the device's tag set with this single id; 0 is the sequence number
            // that JPush echoes back in its result callback.
            JPushInterface.setTags(this, 0, tags);
        }
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }
}
