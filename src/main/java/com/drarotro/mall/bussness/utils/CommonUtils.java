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
    private static long lastClickTime;

    public static String addZeroToTime(long paramLong) {
        if (paramLong >= 10L) {
            return "" + paramLong;
        }
        return "0" + paramLong;
    }

    public static void cancel(Runnable paramRunnable) {
        DraroTroApplication.getHandler().removeCallbacks(paramRunnable);
    }

    public static int dip2px(int paramInt) {
        float f = getResource().getDisplayMetrics().density;
        return (int) (0.5F + paramInt * f);
    }

    public static String format(Date paramDate, String paramString) {
        return new SimpleDateFormat(paramString).format(paramDate);
    }

    public static Context getContext() {
        return DraroTroApplication.getInstance();
    }

    public static String getCountBuyUnit(int paramInt) {
        if (paramInt < 10000) {
            return "" + paramInt;
        }
        if (paramInt == 10000) {
            return "1万";
        }
        if (paramInt < 100000000) {
            return paramInt / 10000 + "万+";
        }
        return paramInt / 100000000 + "亿" + "+";
    }

    public static String getIMEI() {
        String str;
        TelephonyManager telephonyManager = (TelephonyManager) getContext().
                getSystemService(Context.TELEPHONY_SERVICE);

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            return UUID.randomUUID().toString();
        } else {
            str = telephonyManager.getDeviceId();

        }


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

        if (TextUtils.isEmpty(str)) {
            return UUID.randomUUID().toString();
        }

        return str;
    }


    public static String getImagePath(Context context, Uri uri, String selection) {


        String path = null;
        if (uri == null) {
            ToastUtils.showToastShort(context, "uri 为空");
            return null;
        }
        // 通过Uri和selection来获取真实的图片路径
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            try {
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

    public static String getLables(List<String> paramList) {
        if ((paramList == null) || (paramList.size() == 0)) {
            return "";
        }
        int j = paramList.size();
        StringBuilder localStringBuilder = new StringBuilder();
        for (int i = 0; i < j; i++) {
            String str = paramList.get(i);
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            if (localStringBuilder.length() > 0) {
                localStringBuilder.append(".");
            }
            localStringBuilder.append(str);
        }
        return localStringBuilder.toString();
    }

    public static String getMsgDetailTimeFormat(long paramLong) {
        CountDownTime localCountDownTime = MoneyUtils.getTimeByDomain(paramLong);
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(localCountDownTime.firstValue + "年");
        localStringBuilder.append(addZeroToTime(localCountDownTime.secondValue) + "月");
        localStringBuilder.append(addZeroToTime(localCountDownTime.thirdValue) + "日 ");
        if (localCountDownTime.fourthValue >= 12) {
            localStringBuilder.append("下午 " + (localCountDownTime.fourthValue > 12
                    ? localCountDownTime.fourthValue - 12 : localCountDownTime.fourthValue));
        } else {
            localStringBuilder.append("上午 " + localCountDownTime.fourthValue);
        }
        localStringBuilder.append(":" + addZeroToTime(localCountDownTime.fifthValue));
        return localStringBuilder.toString();
    }

    public static Resources getResource() {
        return DraroTroApplication.getInstance().getResources();
    }


    public static String getUnClearPhone(String mobilePhoneNumber) {
        if (TextUtils.isEmpty(mobilePhoneNumber)) {
            return "";
        }
        if (!MoneyUtils.checkPhoneNumber(mobilePhoneNumber)) {
            return mobilePhoneNumber;
        }
        return mobilePhoneNumber.substring(0, 3) + "****" + mobilePhoneNumber.substring(7);
    }

    public static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.drarotro.mall.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public static VersionDomain getVersion() {
        VersionDomain localVersionDomain = new VersionDomain();
        Context localContext = getContext();
        try {
            PackageInfo localPackageInfo = localContext.getPackageManager().
                    getPackageInfo(localContext.getPackageName(), 0);
            localVersionDomain.versionName = localPackageInfo.versionName.
                    replace("-debug", "").replace("-release", "");
            localVersionDomain.versionCode = localPackageInfo.versionCode;
            return localVersionDomain;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        localVersionDomain.versionCode = 1;
        localVersionDomain.versionName = "1.0";


        return localVersionDomain;
    }

    public static boolean isBackground() {
        ActivityManager activityManager = (ActivityManager) getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            if (appProcess.processName.equals(getContext().getPackageName())) {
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
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void onHideInputSoftKeyboard(Activity paramActivity) {
        try {
            InputMethodManager localInputMethodManager = (InputMethodManager) paramActivity.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean open = localInputMethodManager.isActive();
            View focusView = paramActivity.getCurrentFocus();

            if (focusView == null) {
                return;
            }
            IBinder localIBinder = focusView.getWindowToken();

            if (open) {
                localInputMethodManager.
                        hideSoftInputFromWindow(localIBinder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int px2dip(int paramInt) {
        float f = getResource().getDisplayMetrics().density;
        return (int) (0.5F + paramInt / f);
    }

    public static void setTextHeadColor(TextView paramTextView, String paramString1, int paramInt, String paramString2) {
        SpannableStringBuilder builder = new SpannableStringBuilder(paramString1 + paramString2);
        builder.setSpan(new ForegroundColorSpan(paramInt), 0, paramString1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        paramTextView.setText(builder);
    }

    public static void setTextMoney(String paramString, TextView paramTextView) {

        Spannable spannable = new SpannableString(paramString);
        if (paramString.startsWith("¥")) {
            spannable.setSpan(new RelativeSizeSpan(0.6F), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        paramTextView.setText(spannable);
    }

    public static void setTextViewCenterLine(TextView paramTextView, String paramString) {
        String[] arrayOfString = paramString.split("\\.");
        if (arrayOfString.length != 2) {
            paramTextView.setText(paramString);
            paramTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            return;
        }
        if (arrayOfString[1].equals("00")) {
            paramString = arrayOfString[0];
        }
        paramTextView.setText(paramString);
        paramTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
