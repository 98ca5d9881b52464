/*
 * Keeps recorded events in a local SQLite table. The constructor opens or creates the database,
 * and insert adds a row with the query text and a time. query reads a limited batch, delete
 * removes an inclusive id range, and getCount reports how many rows remain.
 */
package com.app.ixmezo.eventrecoder.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.app.ixmezo.constant.HostConstant;

import java.util.ArrayList;
import java.util.List;

public class PmEventDao {
	private final SQLiteDatabase mDb;
	/**
	 * Test and formal environments keep their events in separate database files.
	 */
	public static final String DB_NAME = HostConstant.testEnvironment ? "PmEvent.db" : "PmEventFormal.db";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_QUERY = "query";
	public static final String COLUMN_TIME = "time";
	public String tableName = "event";

	public PmEventDao(Context ctx) {
		SQLiteOpenHelper helper = new SQLiteOpenHelper(ctx, DB_NAME, null, 1) {

			@Override
			public void onCreate(SQLiteDatabase db) {
				// tableName is already set when this runs on first open; the version is 1 and
				// onUpgrade does nothing.
				db.execSQL("create table if not exists " + tableName
						+ "(_id integer primary key autoincrement,time integer,query varchar)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {

			}

		};
		// The database is opened on whichever thread constructs this object.
		this.mDb = helper.getWritableDatabase();
	}

	public void insert(String query, long time) {
		mDb.insert(tableName, null, getValues(query, time));
	}

	public List<EvenObj> query(int max) {
		// max is passed as the limit string, so at most max rows come back.
		Cursor c = mDb.query(tableName, null, null, null, null, null, null, max
				+ "");
		// list stays null when the table is empty, so callers get null rather than an empty list.
		List<EvenObj> list = null;
		while (c.moveToNext()) {
			if (list == null) {
				list = new ArrayList<EvenObj>();
			}
			String query = c.getString(c.getColumnIndex(COLUMN_QUERY));
			long id = c.getLong(c.getColumnIndex(COLUMN_ID));
			long time = c.getLong(c.getColumnIndex(COLUMN_TIME));
			list.add(new EvenObj(query, time, id));
		}
		c.close();
		return list;
	}

	public void delete(long fromId, long toId) {
		// Both bounds are inclusive, so deleting 5 to 9 removes ids 5, 6, 7, 8 and 9.
		mDb.delete(tableName, COLUMN_ID + " >= ? and " + COLUMN_ID + " <= ?",
				new String[] { fromId + "", toId + "" });
	}

	public long getCount() {
		Cursor c = mDb.rawQuery("select count(*) from " + tableName, null);
		// count(*) always returns exactly one row, even when the table is empty.
		c.moveToFirst();
		long count = c.getLong(0);
		c.close();
		return count;
	}

	@NonNull
	private ContentValues getValues(String query, long time) {
		ContentValues result = new ContentValues();
		result.put(COLUMN_QUERY, query);
		result.put(COLUMN_TIME, time);
		return result;
	}


}
