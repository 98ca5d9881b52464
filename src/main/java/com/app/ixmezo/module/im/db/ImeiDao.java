/*
 * Stores imei strings with a used flag in a local SQLite database. It uses one of two identically
 * shaped tables, picked once at construction from HostConstant.testEnvironment. The constructor
 * opens the database for writing, and insert, update, existsInDb and queryAll all work on that
 * handle and that table.
 */
package com.app.ixmezo.module.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.app.ixmezo.constant.HostConstant;

import java.util.ArrayList;
import java.util.List;

public class ImeiDao{
    // 表名
    private static final String TABLE_FORMAL = "imei_formal";
    private static final String TABLE_TEST = "imei_test";
    private String IMEI_TABLE;
    // 数据库对象
    private final SQLiteDatabase mDb;

    public ImeiDao(Context context) {

        // The table is fixed for this instance's lifetime, so changing testEnvironment afterwards
        // does not affect an existing ImeiDao.
        if(HostConstant.testEnvironment){
            IMEI_TABLE = TABLE_TEST;
        }else{
            IMEI_TABLE = TABLE_FORMAL;
        }

        // Both tables are created together when database version 1 is first opened, so switching
        // environments needs no schema work. onUpgrade does nothing.
        SQLiteOpenHelper sqLiteOpenHelper = new SQLiteOpenHelper(context,"imei.db",null,1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table if not exists imei_formal(imei varchar primary key,used varchar)");
                db.execSQL("create table if not exists imei_test(imei varchar primary key,used varchar)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            }
        };
        mDb = sqLiteOpenHelper.getWritableDatabase();
    }

    /**
     * 按imei更新数据
     *
     * @param imeiObj 实体对象
     */
    public int update(ImeiObj imeiObj) {
        ContentValues value = getContentValues(imeiObj);
        // Returns the number of rows changed, which is 0 when no row has that imei. A missing row
        // is never inserted.
        int r = mDb.update(IMEI_TABLE, value, "imei=?", new String[] {imeiObj.getImei()});
        return r;
    }

    /**
     * 按imei更新数据
     *
     * @param imei imei
     * @param used 使用状态
     */
    public int update(String imei, String used) {
        ContentValues value = getContentValues(imei, used);
        int r = mDb.update(IMEI_TABLE, value, "imei=?", new String[] {imei});
        return r;
    }

    /**
     * 判断当前的imei是否已经存在在数据库中
     */
    public boolean existsInDb(String imei) {
        boolean result = false;
        Cursor qwery = qwery(imei);
        // One matching row is enough for true, and the cursor is closed on both paths.
        if (qwery.moveToNext()) {
            result = true;
            qwery.close();
        } else {
            qwery.close();
        }

        return result;
    }

    private Cursor qwery(String imei) {
        Cursor query = mDb.query(IMEI_TABLE, null, "imei=?", new String[] {imei},
                null, null, null);
        return query;
    }

    public void insert(ImeiObj imeiObj) {
        // imei is the primary key, so inserting an existing imei fails. SQLiteDatabase.insert then
        // returns -1, and that result is discarded here.
        mDb.insert(IMEI_TABLE, null, getContentValues(imeiObj));
    }

    @NonNull
    private ContentValues getContentValues(ImeiObj imeiObj) {
        return getContentValues(imeiObj.getImei(), imeiObj.getUsed());
    }

    @NonNull
    private ContentValues getContentValues(String imei, String used) {
        ContentValues values = new ContentValues();
        values.put("imei", imei);
        values.put("used", used);
        return values;
    }

    public List<ImeiObj> queryAll() {

        List<ImeiObj> list = new ArrayList<>();

        // There is no ORDER BY, so the list order is whatever SQLite returns. An empty table
        // yields an empty list.
        Cursor rsCur = mDb.rawQuery("select * from " + IMEI_TABLE, null);
        while (rsCur.moveToNext()) {
            String imei = rsCur.getString(rsCur.getColumnIndex("imei"));
            String used = rsCur.getString(rsCur.getColumnIndex("used"));

            ImeiObj data = new ImeiObj();
            data.setImei(imei);
            data.setUsed(used);

            list.add(data);
        }
        rsCur.close();
        return list;
    }
}
