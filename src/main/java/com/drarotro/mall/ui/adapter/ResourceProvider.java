/*
 * Formats a string resource through the application context from CommonUtils, for code that has no
 * Context at hand.
 */
package com.drarotro.mall.ui.adapter;

import com.drarotro.mall.bussness.utils.CommonUtils;

/**
 * 列表里取字符串资源
 */
public class ResourceProvider {

    public static String getString(int resId, Object... formatArgs) {
        return CommonUtils.getContext().getString(resId, formatArgs);
    }
}
