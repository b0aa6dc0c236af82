/*
 * Fixed app storage paths, all under a drarotro folder that is resolved once when the class loads.
 */
package com.drarotro.mall.bussness.utils.storage;

import com.drarotro.mall.bussness.utils.CommonUtils;

import java.io.File;

/**
 * App的存储目录
 */
public class StoragePaths {

    /**
     * Uses the app's external files directory when one is available, otherwise internal storage;
     * neither needs a storage permission.
     */
    private static final String ROOT = new File(CommonUtils.getContext().getExternalFilesDir(null) != null
            ? CommonUtils.getContext().getExternalFilesDir(null) : CommonUtils.getContext().getFilesDir(), "drarotro").getPath();

    public static final String webViewCachePath = ROOT + "/webcache";
    public static final String imgPath = ROOT + "/img";
    /**
     * imageDir and DOWNLOAD_DIR hold the same strings as imgPath and downloadPath.
     */
    public static final String imageDir = imgPath;
    public static final String downloadPath = ROOT + "/download";
    public static final String DOWNLOAD_DIR = downloadPath;
    public static final String logPath = ROOT + "/log";
}
