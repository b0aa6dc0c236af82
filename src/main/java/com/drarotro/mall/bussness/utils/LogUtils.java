/*
 * Wraps android.util.Log in two call styles. The one-argument methods log under the app's package
 * name and always write. The two-argument methods take the caller's tag and write only when the
 * log_enable config flag is on and the message is non-empty.
 */
package com.drarotro.mall.bussness.utils;

import android.text.TextUtils;
import android.util.Log;

import com.drarotro.mall.base.DraroTroApplication;
import com.drarotro.mall.bussness.utils.utils.AppUtils;

public class LogUtils {
	/**
	 * Read once when the class loads; because it is public and not final, it can be switched at
	 * run time.
	 */
	public static boolean logEnabled = AppUtils.getConfigBoolean("log_enable");
	/**
	 * Relies on DraroTroApplication.getInstance() returning the application when this class first
	 * loads.
	 */
	private final static String tag = DraroTroApplication.getInstance().getPackageName();
	
	public static void d(String msg) {
		Log.d(tag, msg);
	}
	public static void e(String msg) {
		Log.e(tag, msg);
	}
	public static void i(String msg) {
		Log.i(tag, msg);
	}
	public static void w(String msg) {
		Log.w(tag, msg);
	}
	
	public static void d(String tag, String msg) {
		if (!logEnabled)
			return;
		if (TextUtils.isEmpty(msg))
			return;
		Log.d(tag, msg);
	}
	public static void e(String tag, String msg) {
		if (!logEnabled)
			return;
		if (TextUtils.isEmpty(msg))
			return;
		Log.e(tag, msg);
	}
	public static void i(String tag, String msg) {
		if (!logEnabled)
			return;
		if (TextUtils.isEmpty(msg))
			return;
		Log.i(tag, msg);
	}
	public static void w(String tag, String msg) {
		if (!logEnabled)
			return;
		if (TextUtils.isEmpty(msg))
			return;
		Log.w(tag, msg);
	}
}
