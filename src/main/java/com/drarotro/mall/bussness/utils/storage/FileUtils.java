/*
 * Creates folders and files on demand and appends log text to one file per day under the log
 * directory. I/O exceptions are printed and not rethrown.
 */
package com.drarotro.mall.bussness.utils.storage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    public static void mkdirFile(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void createFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写日志到存储卡
     */
    public static void writeFileSdcard(String message) {
        mkdirFile(StoragePaths.logPath);
        // The pattern yyyyMMdd gives an eight-digit day name, so every message from one day shares
        // a file and a new file starts after midnight.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        // The true flag appends, and try-with-resources closes the writer even if write fails; no
        // newline is added, so callers supply their own.
        try (FileWriter writer = new FileWriter(new File(StoragePaths.logPath, day + ".txt"), true)) {
            writer.write(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
