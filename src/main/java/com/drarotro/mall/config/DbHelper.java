/*
 * Defines the app's local SQLite database: four tables, each with an AUTOINCREMENT _id and one
 * text column, plus a process-wide helper bound to the application. SQLiteOpenHelper calls
 * onCreate on first open and onUpgrade when DB_VERSION is higher than the stored version.
 * Upgrading drops all four tables and recreates them, so every cached value is lost when the
 * version goes up. The table names are public so that CommonDao can refer to them.
 */
package com.drarotro.mall.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarotro.mall.base.DraroTroApplication;

public class DbHelper extends SQLiteOpenHelper {
    private static DbHelper instance;
    //当前版本，每次需要更新数据库时都需要修改这个值
    private static final int DB_VERSION = 5;
    //数据库名
    private static final String DB_NAME = "drarotro_db";

    public static final String CATE_TABLE = "cate_table";
    public static final String USERINFO_TABLE = "userinfo_table";
    public static final String RULES_TABLE = "rules_table";
    public static final String CHAT_TABLE = "chat_table";
    //建表
    public static final String CREATE_CATE_TABLE =
            "CREATE TABLE " + CATE_TABLE + " " +
                    "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "cate" + " text)";

    public static final String CREATE_USERINFO_TABLE =
            "CREATE TABLE " + USERINFO_TABLE + " " +
                    "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "userinfo" + " text)";

    public static final String CREATE_RULES_TABLE =
            "CREATE TABLE " + RULES_TABLE + " " +
                    "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "rules" + " text)";
    public static final String CREATE_CHAT_TABLE =
            "CREATE TABLE " + CHAT_TABLE + " " +
                    "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "userId" + " text)";

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * IF EXISTS lets the drop succeed even when an older schema lacks some of these tables.
     */
    private void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + CATE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + USERINFO_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + RULES_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CHAT_TABLE);
    }

    /**
     * The Application object is the context, so the helper outlives any screen; synchronized keeps
     * concurrent first calls from creating two helpers.
     */
    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            instance = new DbHelper(DraroTroApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CATE_TABLE);
        db.execSQL(CREATE_USERINFO_TABLE);
        db.execSQL(CREATE_RULES_TABLE);
        db.execSQL(CREATE_CHAT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTables(db);
        onCreate(db);
    }
}
