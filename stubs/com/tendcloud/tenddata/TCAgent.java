// Stand-in for the TalkingData analytics SDK's TCAgent: there is no analytics server, so what the
// app reports (events, errors, page and session marks) is kept in memory, in the order it came.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TCAgent {
    private static final List<String> sRecords = Collections.synchronizedList(new ArrayList<String>());

    public static void init(Context context, String appId, String channel) {
        sRecords.add("init:" + appId + "/" + channel);
    }

    /** Crashes are not sent anywhere by the stand-in; the app's own handling stays as it is. */
    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onResume(Activity activity) {
        sRecords.add("resume:" + activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        sRecords.add("pause:" + activity.getClass().getName());
    }

    public static void onEvent(Context context, String eventId) {
        sRecords.add("event:" + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        sRecords.add("event:" + eventId + "/" + label);
    }

    public static void onError(Context context, Throwable throwable) {
        sRecords.add("error:" + throwable);
    }

    public static void onPageStart(Context context, String pageName) {
        sRecords.add("page_start:" + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        sRecords.add("page_end:" + pageName);
    }

    /** What was reported so far, oldest first. */
    public static List<String> getRecords() {
        synchronized (sRecords) {
            return new ArrayList<>(sRecords);
        }
    }
}
