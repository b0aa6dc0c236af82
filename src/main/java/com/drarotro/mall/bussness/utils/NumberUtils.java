/*
 * Small static helpers that check whether a string is a plain decimal number and put text on the
 * system clipboard.
 */
package com.drarotro.mall.bussness.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class NumberUtils {
    /**
     * 检测是否是数字
     */
    public static boolean isNumber(String mNumber){

        // Matches "12" and "3.5" but not ".5", "1.", "-1" or an empty string.
        String regex = "^[0-9]+(\\.[0-9]+)?$";
        return mNumber.matches(regex);
    }

    /**
     * 设置剪切板
     */
    public static void setClipboard(Context context,String text){
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
    }
}
