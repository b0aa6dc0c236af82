/*
 * Stores login state and user credentials in two private SharedPreferences files: "state" holds
 * the login flag, and "data" holds token, refresh token, user id and IM id. It also provides small
 * helpers for date formatting, input checks, network status and a login gate that opens
 * LoginActivity. Every write uses commit(), so the values are on disk before the method returns.
 * ApiClientProvider and HttpsRetrofitManager read the token from here on every request.
 */
package com.drarotro.mall.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drarotro.mall.activity.CommodityDetailsActivity;
import com.drarotro.mall.activity.LoginActivity;
import com.drarotro.mall.bussness.utils.EventMessage;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppPrefs {
    public static String sharedValue;

    /**
     * Treats date as epoch milliseconds and formats it as "yyyy-MM-dd HH:mm:ss" in the default
     * time zone, e.g. "0" gives "1970-01-01 00:00:00" under UTC. The format-parse-format round
     * trip returns the same text as one format call. A non-numeric string throws
     * NumberFormatException, which is not caught here.
     */
    public static String getDate(String date) {
        Long timeLong = Long.parseLong(date);
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date d1 = null;
        try {
            d1 = new Date(timeLong);
            String t1 = format.format(d1);
            d1 = format.parse(t1);
            date = format.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return date;
    }

    /**
     * 设置登录状态
     */
    public static void setLoginState(Context context, boolean state) {
        // The login flag is stored apart from the token in its own "state" file, so clearing one
        // does not touch the other.
        SharedPreferences sharedPreferences = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("state", state);
        editor.commit();
    }

    /**
     * 获得登录状态的方法
     */
    public static boolean getLoginState(Context context) {
        SharedPreferences sp = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        return sp.getBoolean("state", false);
    }

    /**
     * 获取token的方法
     */
    public static String getToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // An empty string, never null, is returned when no token is stored; callers test for
        // emptiness.
        return sp.getString("token", "");
    }

    /**
     * 获取refreshToken的方法
     */
    public static String getRefreshToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getString("refreshToken", "");
    }

    /**
     * 获取userId的方法
     */
    public static String getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getString("userId", "");
    }

    public static String getImId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getString("imId", "");
    }

    /**
     * 设置token
     */
    public static void setSingleToken(Context context, String token) {
        SharedPreferences SP = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SP.edit();
        editor.putString("token", token);
        editor.commit();
    }

    /**
     * 设置token
     */
    public static void setToken(Context context, String token, String refreshToken, String
            userId, String imId) {
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("token", token);
        editor.putString("refreshToken", refreshToken);
        editor.putString("userId", userId);
        editor.putString("imId", imId);
        editor.commit();
        // Posted only after commit() so receivers that reload read the new credentials; the event
        // names CommodityDetailsActivity as its target.
        EventBus.getDefault().post(new EventMessage<>(CommodityDetailsActivity.class, "event_refresh", "event_refresh"));
    }

    /**
     * 是否登录
     */
    public static boolean needLogin(Activity mActivity, EventBusModel eventBusModel) {
        boolean isNeedLogin = false;
        //判断登录状态
        if (!AppPrefs.getLoginState(mActivity)) {// 没登录
            LoginActivity.startLoginActivity(mActivity, eventBusModel);
            isNeedLogin = true;
        }
        return isNeedLogin;
    }

    // 判断是否为数字
    public static boolean isNumber(String str) {
        // The star also accepts zero digits, so "" returns true, while "12a" returns false; a null
        // str throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;

    }

    // 检查是否为手机号
    public static boolean isChinaPhoneLegal(String str) {
        // Accepts exactly 11 characters: one of the listed 3-character prefixes and then 8 digits,
        // e.g. "13812345678" passes. After "15", any single character except '4' is allowed.
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4])|(18[0-9])|(166)|(19[0-9])|(17[0-8])|(147))\\d{8}$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isNetworkConnected(Context context) {
        // A null context, or no active network, reports false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
