/*
 * Formats a millisecond timestamp with a pattern given by the caller, in the default locale and
 * time zone.
 */
package com.drarotro.mall.bussness.utils.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 毫秒时间戳按给定格式转成字符串
     */
    public static String longToString(long currentTime, String formatType) throws ParseException {
        // An invalid pattern throws IllegalArgumentException here, in the SimpleDateFormat
        // constructor.
        SimpleDateFormat format = new SimpleDateFormat(formatType, Locale.getDefault());
        return format.format(new Date(currentTime));
    }
}
