/*
 * Restarts an APK download described by an Intent. getIntent packs the app details under string
 * keys. onHandleIntent runs on the IntentService worker thread, one intent at a time, and reads
 * those keys back. It cancels the given notification and hands the download to ApkDownloadManager
 * together with a DownloadInstallActionWeb built from the event URL.
 */
package com.app.ixmezo.ads.tool.download.core;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.app.ixmezo.ads.ad.ApkInfo;
import com.app.ixmezo.ads.tool.download.ApkDownloadManager;
import com.app.ixmezo.ads.tool.download.action.DownloadInstallActionWeb;

public class DownloadRetryService extends IntentService {

    public DownloadRetryService() {
        super("retryDownloadThread");
    }

    /**
     * Every extra key set here must match the key read in onHandleIntent, or that value arrives as
     * null.
     */
    public static Intent getIntent(Context context,
                                   String appName,
                                   String downloadUrl,
                                   String eventUrl,
                                   String packageName,
                                   int notificationId,
                                   String appIcon) {
        Intent intent = new Intent(context, DownloadRetryService.class);
        intent.putExtra("downloadUrl", downloadUrl);
        intent.putExtra("appName", appName);
        intent.putExtra("eventUrl", eventUrl);
        intent.putExtra("notificationId", notificationId);
        intent.putExtra("packageName", packageName);
        intent.putExtra("appIcon", appIcon);
        return intent;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // -1 is the default when no id was supplied, and it means there is no notification to
        // cancel.
        final int notificationId = intent.getIntExtra("notificationId", -1);
        if (notificationId != -1) {
            // The cancel is posted to the main looper, and the worker thread goes on to start the
            // download without waiting for it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(notificationId);
                }
            });

        }
        String appName = intent.getStringExtra("appName");
        String downloadUrl = intent.getStringExtra("downloadUrl");
        String eventUrl = intent.getStringExtra("eventUrl");
        String packageName = intent.getStringExtra("packageName");
        String appIcon = intent.getStringExtra("appIcon");
        // Every value except notificationId is passed on as read, so a missing extra reaches
        // ApkInfo or the action as null.
        ApkDownloadManager.getInstance(this).download(new ApkInfo(downloadUrl, appName, packageName, appIcon),
                new DownloadInstallActionWeb(eventUrl, true));
    }
}
