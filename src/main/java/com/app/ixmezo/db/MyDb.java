/*
 * Opens the version-3 SQLite database cache.db once through an inline SQLiteOpenHelper and hands
 * out its writable handle from a static getter. On a fresh install the helper creates the news2
 * and news2_off tables. When upgrading to version 3 it creates them and drops the older tables
 * named by NewsDao. Schema work runs inside the constructor, because getWritableDatabase is what
 * triggers onCreate or onUpgrade.
 */
package com.app.ixmezo.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.app.ixmezo.app.MyApplication;

public class MyDb {
    public static final String DB_NAME = "cache.db";

    public static SQLiteDatabase getWritableDb() {
        SQLiteDatabase writableDatabase = getInstance().writableDatabase;
        return writableDatabase;
    }

    private static MyDb instance;

    private static MyDb getInstance() {
        if (null == instance) {
            instance = new MyDb();
        }
        return instance;
    }

    private final SQLiteDatabase writableDatabase;

    private MyDb() {
        // The version 3 passed here must agree with the check in onUpgrade; a higher version with
        // no matching branch makes onUpgrade do nothing.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(MyApplication.getContext(), DB_NAME, null,
                3) {

            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(getNewsTableCreateSql("news2"));
                db.execSQL(getNewsTableCreateSql("news2_off"));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (3 == newVersion) {
                    db.execSQL(getNewsTableCreateSql("news2"));
                    db.execSQL(getNewsTableCreateSql("news2_off"));

                    // 删除旧表
                    db.execSQL(getDeleteTableSql(NewsDao.TABLE_NEWS_OFFLINE));
                    db.execSQL(getDeleteTableSql(NewsDao.TABLE_NEWS_ONLINE));
                }
            }
        };
        writableDatabase = helper.getWritableDatabase();
    }

    @NonNull
    private String getDeleteTableSql(String tableName) {
        return "DROP TABLE " + tableName;
    }

    @NonNull
    private String getNewsTableCreateSql(String tableName) {
        // "if not exists" lets onUpgrade call this without failing when the table is already
        // present. Every column besides _id is varchar, so numbers are stored as text.
        return "create table if not exists " + tableName +
                "(" +
                "_id integer primary key autoincrement," +
                "itemId varchar," +
                "type varchar," +
                "storeTime varchar," +
                "storeVersion varchar," +
                "data varchar" +
                ")";
    }

    @NonNull
    private String getAddColumnSql(String tableName, String columnName, String
            type) {
        return "alter table " +
                tableName + " add " + columnName + " " + type;
    }
}
