/*
 * A static wrapper over Android SharedPreferences for reading and writing booleans, ints, longs
 * and strings by file name and key, plus fixed key and file-name constants used elsewhere. The
 * application context is taken on first use and kept in a static field; each call looks up the
 * SharedPreferences for its file name and takes a new Editor from it. Every write ends with
 * commit, which saves synchronously and blocks the calling thread until the data is written.
 */
package com.drarotro.mall.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.drarotro.mall.base.DraroTroApplication;

public class PreferenceUtil {
    public static final String SP_NAME = "drarotro_sp";
    public static final String APP_EXIT = "appexite";

    public static final String GLOBAL_FILE = "global_file";
    private static Context context;

    public static final String MALL_LASTEST_GUID = "mall_lastest_guid";
    public static final String ROOM_INFO = "roomInfo";
    public static final String PUSH_MESSAGE = "pushmessage";
    public static final String CHAT_INFO = "chatInfo";
    public static final String LOGIN_PHONE_PWD = "login_phone_pwd";

    public static final String TIME_BIND_PHONE = "time_bindphone";
    private static Editor editor;
    private static SharedPreferences preferences;

    private PreferenceUtil() {
    }

    /**
     * The editor is taken from getPreferences for the given file on each call. An Editor holds
     * pending edits until commit, so each setter commits right after its put.
     */
    private static Editor getEditor(String fileName) {
        return getPreferences(fileName).edit();
    }

    /**
     * The context comes from the application singleton on first use. MODE_PRIVATE limits the file
     * to this app.
     */
    private static SharedPreferences getPreferences(String fileName) {
        if (context == null) {
            context = DraroTroApplication.getInstance();
        }
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 删除所有信息
     *
     * @param fileName
     */
    public static void clearPreference(String fileName) {
        // clear removes every key in the named preferences file, and commit applies that at once.
        getEditor(fileName).clear().commit();
    }

    /**
     * 获得Boolean信息
     *
     * @param fileName
     * @param key
     * @return
     */
    public static boolean getBooleanValue(String fileName, String key) {
        // A missing key reads as false. A key stored with another type makes getBoolean throw
        // ClassCastException.
        boolean value = getPreferences(fileName).getBoolean(key, false);
        return value;
    }

    /**
     * 获得Boolean信息
     *
     * @param fileName
     * @param key
     * @param defValue
     * @return
     */
    public static boolean getBooleanValue(String fileName, String key, boolean defValue) {
        boolean value = getPreferences(fileName).getBoolean(key, defValue);
        return value;
    }

    /**
     * 获得Int信息
     *
     * @param fileName
     * @param key
     */
    public static int getIntValue(String fileName, String key) {
        // A missing key reads as 0, so a stored 0 and an absent key look the same.
        int value = getPreferences(fileName).getInt(key, 0);
        return value;
    }

    /**
     * 获得Long信息
     *
     * @param fileName
     */
    public static long getLongValue(String fileName, String key) {
        // A missing key also reads as 0L here.
        long value = getPreferences(fileName).getLong(key, 0);
        return value;
    }

    /**
     * 获得String信息
     *
     * @param fileName
     * @param key
     * @return
     */
    public static String getStringValue(String fileName, String key) {
        // Returns null when the key is absent, so callers must check before using the value.
        String value = getPreferences(fileName).getString(key, null);
        return value;
    }

    /**
     * 设置Boolean信息
     *
     * @param fileName
     * @param key
     * @param value
     */
    public static void setBooleanValue(String fileName, String key, boolean value) {
        getEditor(fileName).putBoolean(key, value).commit();
    }

    /**
     * 设置int信息
     *
     * @param fileName
     * @param key
     * @param value
     */
    public static void setIntValue(String fileName, String key, int value) {
        getEditor(fileName).putInt(key, value).commit();
    }

    /**
     * 设置long信息
     *
     * @param fileName
     * @param key
     * @param value
     */
    public static void setLongValue(String fileName, String key, long value) {
        getEditor(fileName).putLong(key, value).commit();
    }

    /**
     * 设置服务器时间
     *
     * @param fileName
     * @param time
     */
    public static void setServerTime(String fileName, long time) {
        // Stores the value under the fixed key "time". getLongValue with "time" reads it back and
        // returns 0 if it was never set.
        getEditor(fileName).putLong("time", time).commit();
    }

    /**
     * 设置 mall_lastest_guid 中的版本号
     *
     * @param version
     */
    public static void setShareReshowGuide(int version) {
        // Passes MALL_LASTEST_GUID as the file name and stores the value under the fixed key
        // "version".
        getEditor(PreferenceUtil.MALL_LASTEST_GUID).putInt("version", version).commit();
    }

    /**
     * 设置string信息
     *
     * @param fileName
     * @param key
     * @param value
     */
    public static void setStringValue(String fileName, String key, String value) {
        // Under SharedPreferences rules, passing null as the value removes the key instead of
        // storing an empty entry.
        getEditor(fileName).putString(key, value).commit();
    }
}
