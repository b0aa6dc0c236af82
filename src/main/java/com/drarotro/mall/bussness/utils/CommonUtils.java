/*
 * Static helpers shared across the app's UI, most of which reach the application instance through
 * getContext or getResource, so they assume DraroTroApplication is already created. They cover
 * dp/px conversion, count and time text for display, masking phone numbers, device-id lookup with
 * fallbacks, image paths from content URIs, FileProvider URIs, version info, background detection,
 * keyboard hiding and styled TextView text. The only shared mutable state is lastClickTime, which
 * isFastDoubleClick reads and updates on every call.
 */
package com.drarotro.mall.bussness.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.drarotro.mall.base.DraroTroApplication;
import com.drarotro.mall.bussness.bean.VersionDomain;
import com.drarotro.mall.bussness.bean.home.CountDownTime;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.UUID;

public class CommonUtils {
    /**
     * Time in milliseconds of the last click isFastDoubleClick let through; zero until the first
     * call.
     */
    private static long lastClickTime;

    /**
     * Pads a single-digit value to two characters, so 5 gives "05" and 10 or more is returned as
     * is.
     */
    public static String addZeroToTime(long value) {
        if (value >= 10L) {
            return "" + value;
        }
        return "0" + value;
    }

    public static void cancel(Runnable runnable) {
        // Removes pending posts of this runnable from the application-wide handler, so it only
        // cancels runnables posted to that same handler.
        DraroTroApplication.getHandler().removeCallbacks(runnable);
    }

    public static int dip2px(int dp) {
        float density = getResource().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive results: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (0.5F + dp * density);
    }

    public static String format(Date date, String pattern) {
        // A new SimpleDateFormat per call uses the default locale and avoids sharing a formatter
        // between threads.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static Context getContext() {
        return DraroTroApplication.getInstance();
    }

    public static String getCountBuyUnit(int count) {
        // Counts below ten thousand are shown in full, for example 9999 gives "9999".
        if (count < 10000) {
            return "" + count;
        }
        // Exactly 10000 is the only case without the "+" suffix, giving "1万".
        if (count == 10000) {
            return "1万";
        }
        if (count < 100000000) {
            // Integer division drops the remainder, so 15000 gives "1万+" and 20000 gives "2万+".
            return count / 10000 + "万+";
        }
        // 250000000 gives "2亿+" because the remainder is dropped again.
        return count / 100000000 + "亿" + "+";
    }

    public static String getIMEI() {
        String str;
        TelephonyManager telephonyManager = (TelephonyManager) getContext().
                getSystemService(Context.TELEPHONY_SERVICE);

        // Without READ_PHONE_STATE a new random UUID is returned, so the result then differs on
        // every call.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            return UUID.randomUUID().toString();
        } else {
            str = telephonyManager.getDeviceId();

        }


        // When the device id is empty, API levels above 28 use ANDROID_ID and older ones use
        // Build.SERIAL.
        if (TextUtils.isEmpty(str)) {
            if (Build.VERSION.SDK_INT > 28) {
                str = Settings.System.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                str = Build.SERIAL;
            }
        }
        if (TextUtils.isEmpty(str)) {
            //如果Build.SERIAL也为空，则获取ANDROID_ID
            str = Settings.System.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        // A random UUID is the last resort when every lookup came back empty.
        if (TextUtils.isEmpty(str)) {
            return UUID.randomUUID().toString();
        }

        return str;
    }


    public static String getImagePath(Context context, Uri uri, String selection) {


        String path = null;
        // A null uri shows a toast and returns null before any query is made.
        if (uri == null) {
            ToastUtils.showToastShort(context, "uri 为空");
            return null;
        }
        // 通过Uri和selection来获取真实的图片路径
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            try {
                // Only the first row's DATA column is read; an empty cursor leaves path null, and
                // finally closes the cursor on every path.
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.
                            getColumnIndex(MediaStore.Images.Media.DATA));
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    public static String getLables(List<String> labels) {
        // Null or empty lists give an empty string rather than null.
        if ((labels == null) || (labels.size() == 0)) {
            return "";
        }
        int size = labels.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            String label = labels.get(i);
            // Empty labels are skipped without adding a separator, so ["a", "", "b"] gives "a.b".
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(".");
            }
            builder.append(label);
        }
        return builder.toString();
    }

    public static String getMsgDetailTimeFormat(long timeMillis) {
        // The fields of the returned CountDownTime are read in order as year, month, day, hour and
        // minute.
        CountDownTime time = MoneyUtils.getTimeByDomain(timeMillis);
        StringBuilder builder = new StringBuilder();
        builder.append(time.firstValue + "年");
        builder.append(addZeroToTime(time.secondValue) + "月");
        builder.append(addZeroToTime(time.thirdValue) + "日 ");
        // Hour 12 prints "下午 12", hour 15 prints "下午 3" and hour 0 prints "上午 0"; the hour is not
        // zero-padded but minutes are.
        if (time.fourthValue >= 12) {
            builder.append("下午 " + (time.fourthValue > 12
                    ? time.fourthValue - 12 : time.fourthValue));
        } else {
            builder.append("上午 " + time.fourthValue);
        }
        builder.append(":" + addZeroToTime(time.fifthValue));
        return builder.toString();
    }

    public static Resources getResource() {
        return DraroTroApplication.getInstance().getResources();
    }


    public static String getUnClearPhone(String mobilePhoneNumber) {
        if (TextUtils.isEmpty(mobilePhoneNumber)) {
            return "";
        }
        // Numbers that MoneyUtils.checkPhoneNumber rejects are returned unmasked.
        if (!MoneyUtils.checkPhoneNumber(mobilePhoneNumber)) {
            return mobilePhoneNumber;
        }
        // Keeps the first three characters and everything from index 7, so an 11-digit number such
        // as 13812345678 becomes 138****5678.
        return mobilePhoneNumber.substring(0, 3) + "****" + mobilePhoneNumber.substring(7);
    }

    public static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 a content URI is built through FileProvider, whose authority string has
            // to match a provider the app registers.
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.drarotro.mall.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public static VersionDomain getVersion() {
        VersionDomain version = new VersionDomain();
        Context context = getContext();
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
            // Strips build-type suffixes, so "x-release" becomes "x".
            version.versionName = packageInfo.versionName.
                    replace("-debug", "").replace("-release", "");
            version.versionCode = packageInfo.versionCode;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        version.versionCode = 1;
        version.versionName = "1.0";


        return version;
    }

    public static boolean isBackground() {
        ActivityManager activityManager = (ActivityManager) getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            // Only the entry whose process name equals the package name decides the result; if
            // none matches, the method returns false.
            if (appProcess.processName.equals(getContext().getPackageName())) {
                // Any importance other than IMPORTANCE_FOREGROUND, such as visible or cached,
                // counts as background.
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 防止快速点击支持双击事件
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Only a gap strictly between 0 and 800 ms is a fast click; a rejected click leaves
        // lastClickTime unchanged, so the window is measured from the last accepted click.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void onHideInputSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean open = inputMethodManager.isActive();
            View focusView = activity.getCurrentFocus();

            // With no focused view there is no window token to hide the keyboard from, so nothing
            // happens.
            if (focusView == null) {
                return;
            }
            IBinder windowToken = focusView.getWindowToken();

            if (open) {
                inputMethodManager.
                        hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int px2dip(int px) {
        float density = getResource().getDisplayMetrics().density;
        // Same rounding as dip2px in reverse: 28 px at density 2.75 gives about 10.18 + 0.5, which
        // truncates to 10.
        return (int) (0.5F + px / density);
    }

    public static void setTextHeadColor(TextView textView, String head, int color, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(head + text);
        // Only the head range is colored; SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right after
        // the head take the color too.
        builder.setSpan(new ForegroundColorSpan(color), 0, head.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }

    public static void setTextMoney(String money, TextView textView) {

        Spannable spannable = new SpannableString(money);
        if (money.startsWith("¥")) {
            // Shrinks only the leading ¥ to 60% of the text size, leaving the digits at full size.
            spannable.setSpan(new RelativeSizeSpan(0.6F), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    public static void setTextViewCenterLine(TextView textView, String price) {
        String[] parts = price.split("\\.");
        // Prices without exactly one dot, such as "12" or "1.2.3", are shown as given.
        if (parts.length != 2) {
            textView.setText(price);
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            return;
        }
        // A zero fraction is dropped, so "12.00" shows as "12" while "12.50" stays unchanged.
        if (parts[1].equals("00")) {
            price = parts[0];
        }
        textView.setText(price);
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
