/*
 * Static entry point for event recording. init checks its arguments, builds the Executor that
 * stores events and starts a timer loop on a Handler. Each tick calls send, which hands a stored
 * batch to the EventHandler, and then schedules the next tick. init must run before any onEvent or
 * send call, since those use the executor it creates.
 */
package com.app.ixmezo.eventrecoder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.ixmezo.app.config.local.AppConfig;
import com.app.ixmezo.eventrecoder.core.EvenObj;
import com.app.ixmezo.eventrecoder.core.EventHandler;
import com.app.ixmezo.eventrecoder.core.Executor;

import java.util.List;
import java.util.Map;

public class EventAgent {

	private static EventHandler callback;
	private static long sendInterval;
	private static Executor executor;
	private static Handler handler;

	// 默认最多一次传输50条,30s触发一次传输
	public static void init(Context context, int maxEventOnce, long sendInterval, EventHandler callback) {
		if (sendInterval <= 0) {
			throw new IllegalArgumentException("sendInterval is " + sendInterval + ", should  > 0");
		}

		if (callback == null) {
			throw new IllegalArgumentException("onPullEvent can't be null");
		}

		EventAgent.sendInterval = sendInterval;
		executor = new Executor(context, maxEventOnce);
		executor.setLogEnable(AppConfig.isDebug);
		EventAgent.callback = callback;
		// The no-argument Handler binds to the calling thread's Looper, so init must run on a
		// thread that has one.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					send();
					// Rescheduling after each send keeps the loop running; with the default of
					// 30000 ms, a send happens about every 30 seconds.
					handler.sendEmptyMessageDelayed(0, sendInterval);
				}
			}

		};
		startLoop();
	}
	
	public static void init(Context context, EventHandler callback) {
		// The defaults are 50 events per batch and an interval of 30 s.
		init(context, 50, 1000*30, callback);
	}

	private static void startLoop() {
		handler.sendEmptyMessageDelayed(0, sendInterval);
	}

	public static void onEvent(String query) {
		executor.put(query, System.currentTimeMillis());
	}

	public static void onEvent(Map<String, String> query) {
		executor.put(query, System.currentTimeMillis());
	}

	public static void onEvent(List<EvenObj> list) {
		executor.put(list);
	}

	public static void send() {
		executor.send(callback);
	}
}
