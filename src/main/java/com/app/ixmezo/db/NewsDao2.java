package com.app.ixmezo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.constant.HostConstant;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed cache in MyDb's news2 table (news2_off on the test environment): each item is one row
 * holding its JSON. The table keeps the newest MOST_COUNT rows; queryAll reads them newest first.
 */
public class NewsDao2 {
    public static final String TABLE_NEWS_ONLINE = "news2";
    public static final String TABLE_NEWS_OFFLINE = "news2_off";
    public static final int MOST_COUNT = 60;
    private static final String STORE_VERSION = "2";

    private static NewsDao2 instance;
    private final String tableName = HostConstant.testEnvironment ? TABLE_NEWS_OFFLINE : TABLE_NEWS_ONLINE;
    private final SQLiteDatabase mDb;
    private final Gson gson = new Gson();

    public static NewsDao2 getInstance() {
        synchronized (NewsDao2.class) {
            if (null == instance) {
                instance = new NewsDao2();
            }
        }
        return instance;
    }

    private NewsDao2() {
        mDb = MyDb.getWritableDb();
    }

    /**
     * Drops the oldest rows to make room, then inserts the items in order; a batch over
     * MOST_COUNT keeps only its first MOST_COUNT items.
     */
    public synchronized void smartInsert(List<NewsObj.Item> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        List<NewsObj.Item> batch = items.size() > MOST_COUNT ? items.subList(0, MOST_COUNT) : items;
        mDb.beginTransaction();
        try {
            cleanDb(MOST_COUNT - batch.size());
            String now = String.valueOf(System.currentTimeMillis());
            for (NewsObj.Item item : batch) {
                ContentValues values = new ContentValues();
                values.put("itemId", String.valueOf(item.getItemId()));
                values.put("type", String.valueOf(item.getType()));
                values.put("storeTime", now);
                values.put("storeVersion", STORE_VERSION);
                values.put("data", gson.toJson(item));
                mDb.insert(tableName, null, values);
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    private void cleanDb(int mostRemain) {
        Cursor c = mDb.rawQuery("select count(*) from " + tableName, null);
        long count = c.moveToFirst() ? c.getLong(0) : 0;
        c.close();
        long diff = count - mostRemain;
        if (diff > 0) {
            mDb.execSQL("delete from " + tableName + " where _id in (select _id from " + tableName
                    + " order by _id limit ?)", new Object[]{diff});
        }
    }

    /**
     * Every cached item, newest first; rows whose JSON no longer parses are skipped.
     */
    public synchronized List<NewsObj.Item> queryAll() {
        List<NewsObj.Item> list = new ArrayList<>();
        Cursor cursor = mDb.rawQuery("select data from " + tableName + " order by _id desc", null);
        try {
            while (cursor.moveToNext()) {
                try {
                    NewsObj.Item item = gson.fromJson(cursor.getString(0), NewsObj.Item.class);
                    if (item != null) {
                        list.add(item);
                    }
                } catch (JsonSyntaxException ignored) {
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
