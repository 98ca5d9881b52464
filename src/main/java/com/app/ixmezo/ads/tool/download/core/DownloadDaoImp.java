/*
 * Keeps a record of finished downloads in a SQLite table in download.db, keyed by URL, so download
 * state survives after the in-memory tracking is gone. The executor inserts a row when a download
 * completes. It reads the oldest row for a URL to learn that download's directory, file name and
 * state. It deletes every row for a URL once the file is no longer on disk.
 */
package com.app.ixmezo.ads.tool.download.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDaoImp implements DownloadExecutorImp.DownloadDao {

    private static final String tableName = "apk";
    private static final String COLUMN__ID = "_id";
    private static final String COLUMN_URL = "url";
    private static final String COLUMN_FILE_DIR = "fileDir";
    private static final String COLUMN_FILE_NAME = "fileName";
    private static final String COLUMN_STATE = "state";

    /**
     * Opened once in the constructor and kept for the life of the object; every query, insert and
     * delete goes through this handle.
     */
    private final SQLiteDatabase mDb;

    public DownloadDaoImp(Context context) {
        SQLiteOpenHelper sqLiteOpenHelper = new SQLiteOpenHelper(context,
                "download.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when download.db does not exist yet; these column names must match the
                // COLUMN_ constants used for reads and writes.
                db.execSQL("create table if not exists " + tableName
                        + "(_id integer primary key autoincrement,"
                        + "url varchar,"
                        + "fileDir varchar,"
                        + "fileName varchar,"
                        + "state integer" + ")");

            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            }
        };
        // Opening the writable database creates the file and runs onCreate on first use, on
        // whichever thread calls the constructor.
        mDb = sqLiteOpenHelper.getWritableDatabase();
    }

    @Override
    public DownloadExecutorImp.DownloadItem getDownloadItem(String url) {
        DownloadExecutorImp.DownloadItem downloadItem = null;
        // Inserts never check for an existing URL, so several rows can share one; ordering by _id
        // makes the earliest inserted row the one returned.
        String sql = "select * from " + tableName + " where " + COLUMN_URL + " = ? order by " + COLUMN__ID;
        Cursor cursor = mDb.rawQuery(sql, new String[]{String.valueOf(url)});

        //横向移动 Cursor 拿到所需要的数据
        if (cursor.moveToFirst()) {
            cursor.getInt(cursor.getColumnIndex(COLUMN__ID));

            // Only the first matching row is copied, and the cursor is closed on both branches;
            // when nothing matches, null is returned.
            downloadItem = new DownloadExecutorImp.DownloadItem();
            downloadItem.url = cursor.getString(cursor.getColumnIndex(COLUMN_URL));
            downloadItem.fileDir = cursor.getString(cursor.getColumnIndex(COLUMN_FILE_DIR));
            downloadItem.fileName = cursor.getString(cursor.getColumnIndex(COLUMN_FILE_NAME));
            downloadItem.state = cursor.getInt(cursor.getColumnIndex(COLUMN_STATE));
            cursor.close();
        } else {
            cursor.close();
        }
        return downloadItem;
    }

    @Override
    public void insertDownloadItem(DownloadExecutorImp.DownloadItem downloadItem) {
        // Always adds a new row; an existing row for the same URL is left in place.
        mDb.insert(tableName, null, getContentValue(downloadItem));
    }

    /**
     * The _id column is left out so SQLite assigns it automatically.
     */
    private ContentValues getContentValue(DownloadExecutorImp.DownloadItem downloadItem) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_URL, downloadItem.url);
        contentValues.put(COLUMN_FILE_DIR, downloadItem.fileDir);
        contentValues.put(COLUMN_FILE_NAME, downloadItem.fileName);
        contentValues.put(COLUMN_STATE, downloadItem.state);
        return contentValues;
    }

    @Override
    public void deleteItem(String downloadUrl) {
        // Removes every row whose url equals downloadUrl, duplicates included.
        mDb.delete(tableName, COLUMN_URL + "=?", new String[]{downloadUrl});
    }
}
