/*
 * Drops the last character of a builder, such as the separator after joined items, and returns the
 * text; an empty builder gives an empty string.
 */
package com.drarotro.mall.bussness.utils.utils;

public class StringUtils {

    /**
     * 去掉拼接后多出的最后一个分隔符
     */
    public static String cutEndWith(StringBuilder builder) {
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
}
