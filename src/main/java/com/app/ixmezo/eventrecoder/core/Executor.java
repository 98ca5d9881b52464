/*
 * Runs event storage and batch sending as tasks on one worker thread, backed by PmEventDao. Each
 * put stores rows, and a map is turned into JSON first. send reads up to maxEventOnce rows,
 * deletes them, then passes them to the handler. Because all tasks share the single thread, they
 * run one at a time in the order submitted.
 */
package com.app.ixmezo.eventrecoder.core;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Executor {
	private static final String TAG = "__EVENTPM";
	/**
	 * With a single thread, a send queued after some puts sees their rows, and database calls
	 * never overlap.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final PmEventDao pmEventDao;
	private int maxEventOnce;
	private boolean logEnable;

	public Executor(Context context, int maxEventOnce) {
		pmEventDao = new PmEventDao(context);
		this.maxEventOnce = maxEventOnce;
	}

	public void put(final String query, final long time) {
		executor.execute(new Runnable() {
			public void run() {
				if (isLogEnable()) {
					Log.d(TAG, query);
				}
				pmEventDao.insert(query, time);
			}
		});
	}

	public void put(final Map<String, String> query, final long time) {
		executor.execute(new Runnable() {
			public void run() {
				Gson gson = new Gson();
				String json = gson.toJson(query);
				if (isLogEnable()) {
					Log.d(TAG, json);
				}
				pmEventDao.insert(json, time);
			}
		});
	}

	public void put(final List<EvenObj> list) {
		executor.execute(new Runnable() {
			public void run() {
				for (int i = 0; i < list.size(); i++) {
					EvenObj obj = list.get(i);
					if (isLogEnable()) {
						Log.d(TAG, obj.getQuery());
					}
					pmEventDao.insert(obj.getQuery(), obj.getTime());
				}
			}
		});
	}

	public void send(final EventHandler sender) {
		executor.execute(new Runnable() {
			public void run() {
				if (pmEventDao.getCount() > 0) {
					List<EvenObj> list = pmEventDao.query(maxEventOnce);
					if (list != null) {
						// The rows are deleted before the callback runs, so the handler holds the
						// only copy. With 120 stored rows and maxEventOnce 50, three sends deliver
						// 50, 50 and then 20.
						pmEventDao.delete(list.get(0).getId(),
								list.get(list.size() - 1).getId());
						sender.onPullEvent(list);
					}
				}
			}
		});
	}

	public void setLogEnable(boolean logEnable) {
		this.logEnable = logEnable;
	}
	
	public boolean isLogEnable() {
		return logEnable;
	}
}
