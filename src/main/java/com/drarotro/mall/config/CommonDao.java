/*
 * Caches app data in the SQLite tables defined by DbHelper: user info JSON, category list JSON,
 * rules JSON and the ids of chatted users. All of it goes through one writable database that is
 * opened when the singleton is first created. Each of the three JSON caches acts as a single-value
 * slot: save inserts when the matching getter finds nothing and otherwise overwrites every row,
 * and the getter reads the last row and parses it with JsonUtils. Chat users are kept as a list of
 * rows instead. Every call runs synchronously on the caller's thread.
 */
package com.drarotro.mall.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.drarotro.mall.base.DraroTroApplication;
import com.drarotro.mall.bussness.bean.RulesBean;
import com.drarotro.mall.bussness.bean.UserInfoBean;
import com.drarotro.mall.bussness.bean.shoppingcart.CategoryListBean;
import com.drarotro.mall.bussness.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonDao {
    private static CommonDao instance;
    Context context;
    DbHelper dbHelper;
    SQLiteDatabase database = null;
    static final String TAG = "CommDBDAO";

    /**
     * Only the application context is kept, so the instance does not hold on to a screen.
     * getWritableDatabase may create or upgrade the schema here through DbHelper.onCreate or
     * onUpgrade.
     */
    public CommonDao(Context context) {
        this.context = context.getApplicationContext();
        dbHelper = DbHelper.getInstance();
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Lazily creates the one shared instance; synchronized so that concurrent first calls build
     * only one.
     */
    public static synchronized CommonDao getInstance() {
        if (instance == null) {
            instance = new CommonDao(DraroTroApplication.getInstance().getApplicationContext());
        }
        return instance;
    }

    /**
     * 保存用户信息
     *
     * @param data
     */
    public void saveUserInfo(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("userinfo", data);
        // Existence is checked by reading back and parsing the stored value. update with a null
        // where clause rewrites every row, which keeps the table at a single row as long as all
        // saves go through this method.
        if (this.getUserInfo() == null) {
            database.insert(DbHelper.USERINFO_TABLE, null, values);
        } else {
            database.update(DbHelper.USERINFO_TABLE, values, null, null);
        }
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public UserInfoBean getUserInfo() {
        String userinfo = null;
        Cursor cursor = database.query(DbHelper.USERINFO_TABLE,
                new String[]{"userinfo"},
                null, null, null, null, null);
        // All rows are scanned and only the value of the last row the cursor returns is kept. A
        // missing or empty value gives null before any JSON parsing.
        while (cursor.moveToNext()) {
            userinfo = cursor.getString(0);
        }
        cursor.close();
        if (TextUtils.isEmpty(userinfo)) {
            return null;
        }
        return JsonUtils.GsonToBean(userinfo, UserInfoBean.class);
    }


    /**
     * 保存类别信息
     * @param cate
     */
    public void saveCateGorys(String cate) {
        // Null or empty input clears the category cache instead of storing it. Resetting seq in
        // sqlite_sequence makes the next AUTOINCREMENT _id start again at 1.
        if (TextUtils.isEmpty(cate)) {
            database.execSQL("DELETE FROM " + DbHelper.CATE_TABLE);
            String sql = "UPDATE sqlite_sequence SET seq = 0 WHERE name = '" + DbHelper.CATE_TABLE + "'";
            database.execSQL(sql);//将自增长主Id归零
            return;
        }
        ContentValues values = new ContentValues();
        values.put("cate", cate);
        // Uses the same insert-or-overwrite rule as saveUserInfo.
        if (this.getCate() == null) {
            database.insert(DbHelper.CATE_TABLE, null, values);
        } else {
            database.update(DbHelper.CATE_TABLE, values, null, null);
        }
    }

    /**
     * 获取类型
     * @return
     */
    public List<CategoryListBean> getCate() {
        String cate = null;
        Cursor cursor = database.query(DbHelper.CATE_TABLE,
                new String[]{"cate"},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            cate = cursor.getString(0);
        }
        cursor.close();
        if (TextUtils.isEmpty(cate)) {
            return null;
        }
        return JsonUtils.GsonToList2(cate, CategoryListBean.class);
    }


    /**
     * 保存规则信息
     *
     * @param rules
     */
    public void saveRules(String rules) {
        // Unlike saveCateGorys, empty input is ignored here and the stored rules are left
        // untouched.
        if (TextUtils.isEmpty(rules)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("rules", rules);
        if (this.getRules() == null) {
            database.insert(DbHelper.RULES_TABLE, null, values);
        } else {
            database.update(DbHelper.RULES_TABLE, values, null, null);
        }
    }

    /**
     * 获取规则
     * @return
     */
    public List<RulesBean> getRules() {
        String rules = null;
        Cursor cursor = database.query(DbHelper.RULES_TABLE,
                new String[]{"rules"},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            rules = cursor.getString(0);
        }
        cursor.close();
        if (TextUtils.isEmpty(rules)) {
            return null;
        }
        return JsonUtils.GsonToList2(rules, RulesBean.class);
    }

    /**
     * 保存与Chat 聊天过得 userid
     */
    public void saveChatUser(String userId) {
        // A null or empty userId clears the whole chat list and resets its _id counter, as
        // saveCateGorys does. A non-empty id is appended as a new row without checking for an
        // existing one.
        if (TextUtils.isEmpty(userId)) {
            database.execSQL("DELETE FROM " + DbHelper.CHAT_TABLE);
            String sql = "UPDATE sqlite_sequence SET seq = 0 WHERE name = '" + DbHelper.CHAT_TABLE + "'";
            database.execSQL(sql);//将自增长主Id归零
            return;
        }
        ContentValues values = new ContentValues();
        values.put("userId", userId);
        database.insert(DbHelper.CHAT_TABLE, null, values);
    }

    public void deleteChatUser(String userId) {
        ContentValues values = new ContentValues();
        values.put("userId", userId);
        // Removes every row whose userId equals the argument, so repeated entries for one id all
        // go at once.
        database.delete(DbHelper.CHAT_TABLE, "userId=?", new String[]{userId});
    }

    /**
     * Chat 聊天过得 userid
     * @return
     */
    public List<String> getChatUsers() {
        // Never returns null: an empty table gives an empty list, and stored empty or null ids are
        // skipped.
        List<String> result = new ArrayList<>();
        Cursor cursor = database.query(DbHelper.CHAT_TABLE,
                new String[]{"userId"},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            String userId = cursor.getString(0);
            if(!TextUtils.isEmpty(userId)){
                result.add(userId);
            }
        }
        cursor.close();
        return result;
    }
}
