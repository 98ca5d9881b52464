package com.netease.nim.demo.common.util.crash;

import android.content.Context;
import android.util.Log;

import com.netease.nim.demo.NimSDKOptionConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes the stack trace of an uncaught exception to crash.log in the IM storage folder, then hands
 * the exception on to the handler that was there before.
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    private static AppCrashHandler instance;

    private final Context context;

    private final Thread.UncaughtExceptionHandler previous;

    private AppCrashHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized AppCrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppCrashHandler(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File dir = new File(NimSDKOptionConfig.getAppCacheDir(context), "log");
        if (dir.exists() || dir.mkdirs()) {
            try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash.log"), true))) {
                out.println(System.currentTimeMillis() + " " + thread.getName());
                ex.printStackTrace(out);
            } catch (IOException e) {
                Log.w("AppCrashHandler", "cannot write crash log", e);
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
