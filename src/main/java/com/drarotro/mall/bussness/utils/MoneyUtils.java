package com.drarotro.mall.bussness.utils;

import android.text.TextUtils;

import com.drarotro.mall.bussness.bean.home.CountDownTime;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.regex.Pattern;

public class MoneyUtils {
    public static String changeF2Y(long j) {
        BigDecimal scale = BigDecimal.valueOf(j, 2).setScale(2, BigDecimal.ROUND_HALF_UP);
        String str = new DecimalFormat("0.00#").format(scale);
        if (TextUtils.isEmpty(str) || !str.endsWith(".00")) {
            return str;
        }
        return str.replace(".00", "");
    }

    public static boolean checkIsDepositCard(String str) {
        return isNum(str);
    }

    public static boolean checkPhoneNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (str.length() != 11) {
            return false;
        }
        if (!Pattern.compile("^1[3456789]\\d{9}$").matcher(str).find()) {
            return false;
        }
        return true;
    }

    public static double format2Double(double d) {
        return BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double format2Double4(double d) {
        return BigDecimal.valueOf(d).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String format2Float(double d) {
        BigDecimal scale = BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP);
        return new DecimalFormat("0.00#").format(scale);
    }

    public static float format2Float4(String str) {
        float floatValue = new BigDecimal(str).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
        LogUtils.e("f", "" + floatValue);
        return floatValue;
    }

    public static float format2Zero(float f) {
        if (f < 1.E-4d) {
            return 0.0f;
        }
        return f;
    }

    public static String formatDown2double(double d) {
        return format2decimal(new BigDecimal(d + "").setScale(2, BigDecimal.ROUND_DOWN).doubleValue());
    }

    public static double formatStr2double(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0.0d;
        }
        return new BigDecimal(str).setScale(2, BigDecimal.ROUND_UP).doubleValue();
    }

    public static double formatUp2double(double d) {
        return new BigDecimal(d + "").setScale(2, BigDecimal.ROUND_UP).doubleValue();
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonthLastDay(int i, int i2) {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, i);
        instance.set(Calendar.MONTH, i2 - 1);
        instance.set(Calendar.DAY_OF_MONTH, 1);
        instance.roll(Calendar.DAY_OF_MONTH, -1);
        return instance.get(Calendar.DAY_OF_MONTH);
    }

    public static int getRandom(int i, int i2, int i3) {
        Random random = new Random();
        while (true) {
            int nextInt = i2 != 0 ? (random.nextInt(i) % ((i - i2) + 1)) + i2 : random.nextInt(i);
            if (i3 != nextInt) {
                return nextInt;
            }
        }
    }

    public static String getRealBankNo(String str) {
        return TextUtils.isEmpty(str) ? "" : str.replaceAll(" ", "");
    }

    public static String getRightPhone(String str) {
        return TextUtils.isEmpty(str) ? "" : str.replaceAll(" ", "");
    }

    public static CountDownTime getStringHHMMtoDomain(String str) {
        CountDownTime time = new CountDownTime();
        String[] split = str.split("\\:");
        time.fourthValue = Integer.valueOf(split[0]).intValue();
        time.fifthValue = Integer.valueOf(split[1]).intValue();
        return time;
    }

    public static CountDownTime getTimeByDomain(long j) {
        CountDownTime time = new CountDownTime();
        int parseInt = Integer.parseInt(getTimeYMD(j));
        time.firstValue = parseInt / 10000;
        time.secondValue = (parseInt % 10000) / 100;
        time.thirdValue = (parseInt % 10000) % 100;
        int parseInt2 = Integer.parseInt(getTimeHMS(j));
        time.fourthValue = parseInt2 / 10000;
        time.fifthValue = (parseInt2 % 10000) / 100;
        time.sixthValue = (parseInt2 % 10000) % 100;
        time.hour = time.fourthValue; time.minute = time.fifthValue; time.second = time.sixthValue;
        return time;
    }

    public static CountDownTime getTimeDHMSByDomain(long j) {
        CountDownTime time = new CountDownTime();
        time.thirdValue = (int) ((j / 3600) / 24);
        time.fourthValue = (int) ((j - time.thirdValue * 24 * 3600) / 3600);
        time.fifthValue = (int) ((j - time.thirdValue * 24 * 3600 - time.fourthValue * 3600) / 60);
        time.sixthValue = (int) (j - time.thirdValue * 24 * 3600 - time.fourthValue * 3600 - time.fifthValue * 60);
        time.days = time.thirdValue; time.hours = time.hour = time.fourthValue; time.minutes = time.minute = time.fifthValue; time.seconds = time.second = time.sixthValue;
        return time;
    }

    public static String getTimeHM(long j) {
        return new SimpleDateFormat("HH:mm").format(new Date(j));
    }

    public static String getTimeHMS(long j) {
        return new SimpleDateFormat("HHmmss").format(new Date(j));
    }

    public static CountDownTime getTimeLongByDomain(long j) {
        CountDownTime time = new CountDownTime();
        time.fourthValue = (int) (j / 3600);
        time.fifthValue = (int) ((j - (time.fourthValue * 3600)) / 60);
        time.sixthValue = (int) ((j - (time.fourthValue * 3600)) - (time.fifthValue * 60));
        time.hours = time.hour = time.fourthValue; time.minutes = time.minute = time.fifthValue; time.seconds = time.second = time.sixthValue;
        return time;
    }

    public static String getTimeYMD(long j) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(j));
    }

    public static String getTimeYMDByPoint(long j) {
        return new SimpleDateFormat("yyyy.M.d").format(new Date(j));
    }

    public static String getTimeYMDHMS(long j) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(j));
    }

    public static String getTimeY_M_D(long j) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(j));
    }

    public static boolean isChinese(String str) {
        if (Pattern.compile("[\\u4e00-\\u9fa5]+").matcher(str).find()) {
            return true;
        }
        return false;
    }

    public static boolean isEnCh(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        return Pattern.compile("^[a-zA-Z一-龥]+$").matcher(str).matches();
    }

    public static boolean isEnChNum(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        return Pattern.compile("^[a-zA-Z0-9一-龥]+$").matcher(str).matches();
    }

    public static boolean isNum(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (!Pattern.compile("[0-9]*").matcher(str).matches()) {
            return false;
        }
        return true;
    }

    public static String numberToUnit(long j) {
        if (j < 10000) {
            return j + "";
        }
        if (j < 10000 || j >= 100000000) {
            return (j / 100000000) + "亿+";
        }
        return (j / 10000) + "万+";
    }

    public static double strToDouble(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0.0d;
        }
        try {
            return Double.valueOf(str).doubleValue();
        } catch (Exception e) {
            return 0.0d;
        }
    }

    public static String strTodbstr(String str) {
        if (!TextUtils.isEmpty(str)) {
            return new DecimalFormat("#0.00").format(Double.parseDouble(str));
        }
        return "0.00";
    }

    public static String timeStamp2Date(long j) {
        return new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(j));
    }

    public static long timeToLongByYMD(String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return simpleDateFormat.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static long timeToLongByYMDHMS(String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return simpleDateFormat.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static String format2decimal(double d) {
        return new DecimalFormat("#0.00").format(d).replaceAll("0+?$", "").replaceAll("[.]$", "");
    }

    public static Long changeY2F(String str) {
        String replaceAll = str.replaceAll("\\$|\\￥|\\,", "");
        int indexOf = replaceAll.indexOf(".");
        int length = replaceAll.length();
        if (indexOf == -1) {
            return Long.valueOf(replaceAll + "00");
        }
        int i = length - indexOf;
        if (i >= 3) {
            return Long.valueOf(replaceAll.substring(0, indexOf + 3).replace(".", ""));
        }
        if (i == 2) {
            return Long.valueOf(replaceAll.substring(0, indexOf + 2).replace(".", "") + "0");
        }
        return Long.valueOf(replaceAll.substring(0, indexOf + 1).replace(".", "") + "00");
    }

    public static String changeY2F(long amount) {
        return BigDecimal.valueOf(amount).multiply(new BigDecimal(100)).toString();
    }

    public static double format2Double(String str) {
        return new BigDecimal(str).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String getTimeYMDHMS(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.length() == 10 || str.length() == 13) {
            String timestamp = str.length() < 13 ? str + "000" : str;
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(timestamp));
        }
        return "";
    }

    public static String timeStamp2Date(String str) {
        return new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(str));
    }
}
