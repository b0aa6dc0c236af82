/*
 * Decides whether a URL should go to a web view: only URLs whose scheme is drarotro are kept
 * in-app.
 */
package com.drarotro.mall.bussness.utils;

import android.app.Activity;
import android.net.Uri;

/**
 * 通用文件链接跳转
 */
public class UrlProcessor {
    public static boolean processUrl(Activity activity,String url) {
        boolean bGoWeb = false;
        try  {
            Uri uri = Uri.parse(url);
            LogUtils.d("UrlUtils", url);

            // A null scheme, as in a relative path, also counts as web; a parse exception leaves
            // the result false.
            if(!"drarotro".equals(uri.getScheme())) {
                bGoWeb = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bGoWeb;
    }
}
