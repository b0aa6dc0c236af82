/*
 * Static helpers for money, numbers, dates and input checks, with no shared state. They convert
 * between fen and yuan, round with BigDecimal, and format or parse timestamps with a new
 * SimpleDateFormat on each call in the default time zone. Other helpers split instants and
 * durations into CountDownTime fields, or check phone numbers, digits and Chinese or English text
 * with regexes.
 */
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
    public static String changeF2Y(long fen) {
        // valueOf(fen, 2) shifts the decimal point two places, e.g. 12345 becomes 123.45 and 1200
        // becomes 12.00. A trailing .00 is then dropped, so 1200 gives "12" while 1250 gives
        // "12.50".
        BigDecimal scale = BigDecimal.valueOf(fen, 2).setScale(2, BigDecimal.ROUND_HALF_UP);
        String yuan = new DecimalFormat("0.00#").format(scale);
        if (TextUtils.isEmpty(yuan) || !yuan.endsWith(".00")) {
            return yuan;
        }
        return yuan.replace(".00", "");
    }

    public static boolean checkIsDepositCard(String cardNo) {
        return isNum(cardNo);
    }

    public static boolean checkPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if (phone.length() != 11) {
            return false;
        }
        // The length is already known to be 11, so the pattern adds only that the number starts
        // with 1 followed by a digit from 3 to 9.
        if (!Pattern.compile("^1[3456789]\\d{9}$").matcher(phone).find()) {
            return false;
        }
        return true;
    }

    public static double format2Double(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double format2Double4(double value) {
        return BigDecimal.valueOf(value).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String format2Float(double value) {
        BigDecimal scale = BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP);
        return new DecimalFormat("0.00#").format(scale);
    }

    public static float format2Float4(String value) {
        float floatValue = new BigDecimal(value).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
        LogUtils.e("f", "" + floatValue);
        return floatValue;
    }

    public static float format2Zero(float value) {
        // Any value below 0.0001, negatives included, becomes 0.
        if (value < 1.E-4d) {
            return 0.0f;
        }
        return value;
    }

    public static String formatDown2double(double value) {
        // value + "" goes through Double.toString, so BigDecimal sees the printed decimal, e.g.
        // 1.239 is cut down to 1.23. format2decimal then strips trailing zeros.
        return format2decimal(new BigDecimal(value + "").setScale(2, BigDecimal.ROUND_DOWN).doubleValue());
    }

    public static double formatStr2double(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0.0d;
        }
        // ROUND_UP rounds away from zero at the third decimal, so "1.231" becomes 1.24.
        // Non-numeric text throws NumberFormatException.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_UP).doubleValue();
    }

    public static double formatUp2double(double value) {
        return new BigDecimal(value + "").setScale(2, BigDecimal.ROUND_UP).doubleValue();
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonthLastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months are 0-based, so month is expected as 1 to 12. Setting day 1 and rolling
        // the day back by one wraps within the same month to its last day, e.g. 29 for a leap-year
        // February.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getRandom(int max, int min, int exclude) {
        Random random = new Random();
        while (true) {
            // With a non-zero min, nextInt(max) gives 0 to max-1, which is taken modulo
            // (max-min+1) and shifted by min. For max 10 and min 3 that yields 3 to 10. With min 0
            // the range is 0 to max-1. The loop retries until the value differs from exclude.
            int number = min != 0 ? (random.nextInt(max) % ((max - min) + 1)) + min : random.nextInt(max);
            if (exclude != number) {
                return number;
            }
        }
    }

    public static String getRealBankNo(String bankNo) {
        return TextUtils.isEmpty(bankNo) ? "" : bankNo.replaceAll(" ", "");
    }

    public static String getRightPhone(String phone) {
        return TextUtils.isEmpty(phone) ? "" : phone.replaceAll(" ", "");
    }

    public static CountDownTime getStringHHMMtoDomain(String hhmm) {
        CountDownTime time = new CountDownTime();
        // Expects colon-separated hour and minute, e.g. "14:30". Missing or non-numeric parts
        // throw.
        String[] parts = hhmm.split("\\:");
        time.fourthValue = Integer.valueOf(parts[0]).intValue();
        time.fifthValue = Integer.valueOf(parts[1]).intValue();
        return time;
    }

    public static CountDownTime getTimeByDomain(long timeMillis) {
        CountDownTime time = new CountDownTime();
        // Formats the instant as yyyyMMdd and HHmmss digits, then splits them by integer division.
        // For example, 143005 becomes hour 14, minute 30, second 5.
        int ymd = Integer.parseInt(getTimeYMD(timeMillis));
        time.firstValue = ymd / 10000;
        time.secondValue = (ymd % 10000) / 100;
        time.thirdValue = (ymd % 10000) % 100;
        int hms = Integer.parseInt(getTimeHMS(timeMillis));
        time.fourthValue = hms / 10000;
        time.fifthValue = (hms % 10000) / 100;
        time.sixthValue = (hms % 10000) % 100;
        time.hour = time.fourthValue; time.minute = time.fifthValue; time.second = time.sixthValue;
        return time;
    }

    public static CountDownTime getTimeDHMSByDomain(long totalSeconds) {
        CountDownTime time = new CountDownTime();
        // Splits a duration in seconds into days, hours, minutes and seconds, e.g. 90061 gives 1,
        // 1, 1, 1.
        time.thirdValue = (int) ((totalSeconds / 3600) / 24);
        time.fourthValue = (int) ((totalSeconds - time.thirdValue * 24 * 3600) / 3600);
        time.fifthValue = (int) ((totalSeconds - time.thirdValue * 24 * 3600 - time.fourthValue * 3600) / 60);
        time.sixthValue = (int) (totalSeconds - time.thirdValue * 24 * 3600 - time.fourthValue * 3600 - time.fifthValue * 60);
        time.days = time.thirdValue; time.hours = time.hour = time.fourthValue; time.minutes = time.minute = time.fifthValue; time.seconds = time.second = time.sixthValue;
        return time;
    }

    public static String getTimeHM(long timeMillis) {
        return new SimpleDateFormat("HH:mm").format(new Date(timeMillis));
    }

    public static String getTimeHMS(long timeMillis) {
        return new SimpleDateFormat("HHmmss").format(new Date(timeMillis));
    }

    public static CountDownTime getTimeLongByDomain(long totalSeconds) {
        CountDownTime time = new CountDownTime();
        // Splits the duration without a day field, so hours can exceed 23, e.g. 90061 gives 25, 1,
        // 1.
        time.fourthValue = (int) (totalSeconds / 3600);
        time.fifthValue = (int) ((totalSeconds - (time.fourthValue * 3600)) / 60);
        time.sixthValue = (int) ((totalSeconds - (time.fourthValue * 3600)) - (time.fifthValue * 60));
        time.hours = time.hour = time.fourthValue; time.minutes = time.minute = time.fifthValue; time.seconds = time.second = time.sixthValue;
        return time;
    }

    public static String getTimeYMD(long timeMillis) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(timeMillis));
    }

    public static String getTimeYMDByPoint(long timeMillis) {
        return new SimpleDateFormat("yyyy.M.d").format(new Date(timeMillis));
    }

    public static String getTimeYMDHMS(long timeMillis) {
        // Passing a Long works because DateFormat.format(Object) accepts a Number as milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(timeMillis));
    }

    public static String getTimeY_M_D(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeMillis));
    }

    public static boolean isChinese(String text) {
        // find() succeeds if any single character falls in the range, so mixed text returns true.
        if (Pattern.compile("[\\u4e00-\\u9fa5]+").matcher(text).find()) {
            return true;
        }
        return false;
    }

    public static boolean isEnCh(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        // Unlike isChinese, matches() requires every character to be a letter or fall in the 一 to
        // 龥 range. Null or empty text counts as valid.
        return Pattern.compile("^[a-zA-Z一-龥]+$").matcher(text).matches();
    }

    public static boolean isEnChNum(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        return Pattern.compile("^[a-zA-Z0-9一-龥]+$").matcher(text).matches();
    }

    public static boolean isNum(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // The pattern would match an empty string, but the check above rejects empty input first,
        // so only all-digit strings pass.
        if (!Pattern.compile("[0-9]*").matcher(text).matches()) {
            return false;
        }
        return true;
    }

    public static String numberToUnit(long number) {
        // Below 10000 the number is returned as is. From 10000 to 99999999 it becomes whole
        // ten-thousands with 万+, e.g. 123456 gives "12万+". From 100000000 up it becomes whole
        // hundred-millions with 亿+.
        if (number < 10000) {
            return number + "";
        }
        if (number < 10000 || number >= 100000000) {
            return (number / 100000000) + "亿+";
        }
        return (number / 10000) + "万+";
    }

    public static double strToDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0.0d;
        }
        try {
            return Double.valueOf(value).doubleValue();
        } catch (Exception e) {
            return 0.0d;
        }
    }

    public static String strTodbstr(String value) {
        if (!TextUtils.isEmpty(value)) {
            // Always gives two decimals, e.g. "3" becomes "3.00". Non-numeric text throws
            // NumberFormatException.
            return new DecimalFormat("#0.00").format(Double.parseDouble(value));
        }
        return "0.00";
    }

    public static String timeStamp2Date(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(timeMillis));
    }

    public static long timeToLongByYMD(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Parsed in the default time zone; unparseable text prints the stack trace and returns
            // 0.
            return simpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static long timeToLongByYMDHMS(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return simpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static String format2decimal(double value) {
        // Rounds to two decimals, then strips trailing zeros and a bare trailing dot, e.g. 2.50
        // gives "2.5" and 2.00 gives "2".
        return new DecimalFormat("#0.00").format(value).replaceAll("0+?$", "").replaceAll("[.]$", "");
    }

    public static Long changeY2F(String yuan) {
        // Strips $, ￥ and commas, then works only on the text, so no floating point is involved.
        // Digits past the second decimal are cut rather than rounded: "1.239" gives 123, "1.5"
        // gives 150, "1." gives 100 and "12" gives 1200.
        String amount = yuan.replaceAll("\\$|\\￥|\\,", "");
        int dotIndex = amount.indexOf(".");
        int length = amount.length();
        if (dotIndex == -1) {
            return Long.valueOf(amount + "00");
        }
        int fromDot = length - dotIndex;
        if (fromDot >= 3) {
            return Long.valueOf(amount.substring(0, dotIndex + 3).replace(".", ""));
        }
        if (fromDot == 2) {
            return Long.valueOf(amount.substring(0, dotIndex + 2).replace(".", "") + "0");
        }
        return Long.valueOf(amount.substring(0, dotIndex + 1).replace(".", "") + "00");
    }

    public static String changeY2F(long amount) {
        // Multiplies the value by 100 exactly and returns its decimal text, e.g. 5 gives "500".
        return BigDecimal.valueOf(amount).multiply(new BigDecimal(100)).toString();
    }

    public static double format2Double(String value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String getTimeYMDHMS(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // A 10-digit string is taken as seconds and padded with 000 to milliseconds. A 13-digit
        // string is used as is, and any other length returns an empty string.
        if (str.length() == 10 || str.length() == 13) {
            String timestamp = str.length() < 13 ? str + "000" : str;
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(timestamp));
        }
        return "";
    }

    public static String timeStamp2Date(String str) {
        // The string must be a millisecond count; non-numeric text throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(str));
    }
}
