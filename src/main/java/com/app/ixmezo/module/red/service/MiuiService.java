/*
 * Controlled by two action strings sent as start commands. The start action schedules a runnable
 * that, after 30 s, launches EmptyActivity, which finishes itself at once, and then repeats every
 * 60 s. The stop action and onDestroy remove the pending runnable. retryCount is shared between
 * the commands and the runnable and caps how many launches happen.
 */
package com.app.ixmezo.module.red.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.app.ixmezo.utils.L;

public class MiuiService extends Service {

    public static final String COMMAND_START = "com.app.miui.start";
    public static final String COMMAND_STOP = "com.app.miui.stop";

    /**
     * Counts launches since the last start or stop; the runnable keeps going while this is at most
     * 10, so one start gives at most 11 launches, the first at 30 s and the last at 630 s.
     */
    private int retryCount = 0;
    private Handler emptyHandler = new Handler();
    // Launches an invisible activity once a minute until the retry limit is passed
    private Runnable emptyRunnable = new Runnable() {
        @Override
        public void run() {
            if (retryCount <= 10) {
                Intent it = new Intent(getApplicationContext(), EmptyActivity.class);
                // NEW_TASK is required when starting from the application context; the other flags
                // put each launch in its own document task.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS);
                getApplicationContext().startActivity(it);
                retryCount++;
                emptyHandler.postDelayed(this, 60000);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            if (intent.getAction().equals(COMMAND_START)) {
                // Removing first means a repeated start restarts the 30 s delay instead of
                // stacking several runnables.
                emptyHandler.removeCallbacks(emptyRunnable);
                emptyHandler.postDelayed(emptyRunnable, 30000);
                retryCount = 0;
            } else if (intent.getAction().equals(COMMAND_STOP)) {
                emptyHandler.removeCallbacks(emptyRunnable);
                retryCount = 0;
            }
        }
        return super.onStartCommand(intent, START_REDELIVER_INTENT, startId);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending runnable so no launch happens after the service is gone.
        emptyHandler.removeCallbacks(emptyRunnable);
        super.onDestroy();
    }

    public static class EmptyActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            L.d("pocket", "emptyactivity");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // finishAndRemoveTask, available from API 21, also removes the task created by the
                // launch flags; older versions just finish.
                finishAndRemoveTask();
            } else {
                finish();
            }
        }
    }
}
