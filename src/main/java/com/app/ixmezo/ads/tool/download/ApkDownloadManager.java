/*
 * Starts APK downloads through one shared DownloadExecutor and turns its state changes into
 * notifications, toasts, a per-download completion action and calls to registered listeners.
 * download records the ApkInfo and DownloadAction in a map keyed by the download URL, then starts
 * the executor or replays completion, depending on the executor's state. The executor's listener
 * dispatches each state to one of four private handlers, each of which posts to the main thread
 * and looks up its entry by that same key. The start handler assigns the notification id that
 * later handlers reuse. Completion or failure removes the entry, so each new round needs a new
 * download call.
 */
package com.app.ixmezo.ads.tool.download;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.app.ixmezo.ads.R;
import com.app.ixmezo.ads.ad.ApkInfo;
import com.app.ixmezo.ads.tool.download.action.DownloadAction;
import com.app.ixmezo.ads.tool.download.core.DownloadDaoImp;
import com.app.ixmezo.ads.tool.download.core.DownloadExecutor;
import com.app.ixmezo.ads.tool.download.core.DownloadExecutorImp;
import com.app.ixmezo.ads.tool.download.core.DownloadRetryService;
import com.app.ixmezo.ads.tool.utils.ADUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApkDownloadManager {
    /**
     * Every handler posts here, so map lookups, notification updates and listener calls run on the
     * main thread, in the order the executor reported them.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    private static ApkDownloadManager instance;
    private final Context mContext;
    private final DownloadExecutor mExecutor;
    private List<DownloadListener> mListeners = new ArrayList<>();
    /**
     * Keyed by download URL; an entry lives from download until the completion or failure handler
     * removes it.
     */
    private Map<String, DownloadInfo> mCacheMap = new HashMap<>();
    private final ApkDownloadNotificationMaker mNotificationMaker;
    /**
     * Next notification id; each started download takes the current value and then increments it,
     * so the first gets 100 and the second 101.
     */
    private int id = 100;

    /**
     * Callbacks run on the main thread, after the notification work for the same event.
     */
    public interface DownloadListener {
        void onDownloadComplete(ApkInfo apkInfo, String filePath, String md5);

        void onDownloadFail(ApkInfo apkInfo, String filePath, String md5);

        void onDownloadProgress(ApkInfo apkInfo, String filePath, String md5, int progress);
    }


    /**
     * Lazily creates the single instance; only the context from the first call is used, reduced to
     * its application context.
     */
    public static ApkDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ApkDownloadManager.class) {
                if (instance == null)
                    instance = new ApkDownloadManager(context);
            }
        }
        return instance;
    }

    private ApkDownloadManager(Context context) {
        mContext = context.getApplicationContext();
        mExecutor = new DownloadExecutorImp(3, ADUtils.getUserAgent(context), new DownloadDaoImp(context));
        // Arguments are passed on in the same order, so the executor's filePath lands in each
        // handler's md5 parameter and serves as the map key, its name becomes the handler's
        // filePath and its md5 the handler's name; any other state is ignored.
        mExecutor.setStateChangeListener(new DownloadExecutor.StateChangeListener() {
            @Override
            public void onStateChange(String filePath, String name, String md5, int state, int progress) {
                // 5: complete, 3: downloading, 4: failed, 2: started
                if (state == 5)
                    onDownloadComplete(filePath, name, md5);
                else if (state == 3)
                    onDownloadProgress(filePath, name, md5, progress);
                else if (state == 4)
                    onDownloadFail(filePath, name, md5);
                else if (state == 2)
                    onDownloadStart(filePath, name, md5);
            }
        });
        mNotificationMaker = new ApkDownloadNotificationMaker(context);
    }

    public void download(final ApkInfo apkInfo, DownloadAction action) {
        // The download URL is both the executor's key and the map key.
        final String filePath = apkInfo.getAppDownloadUrl();
        int state = mExecutor.getDownloadState(filePath);
        DownloadInfo downloadInfo = mCacheMap.get(filePath);
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
            mCacheMap.put(filePath, downloadInfo);
        }
        // Overwritten on every call, so a repeat call while a download runs only swaps the action
        // and ApkInfo that later events use.
        downloadInfo.downloadAction = action;
        downloadInfo.apkInfo = apkInfo;
        // States 0 and 4 (failed, per the listener) start the download; states 2 and 3 match no
        // case, so no new call is made while events are already flowing.
        switch (state) {
            case 0:
                mExecutor.download(filePath);
                break;
            case 4:
                mExecutor.download(filePath);
                break;
            // Replays the completion path with the URL as key, the file's directory and its file
            // name, which actions join back as new File(filePath, name); for example, /x/y/a.apk
            // gives /x/y and a.apk.
            case 5:
                // already downloaded, go straight to completion
                File file = mExecutor.getDownloadFile(filePath);
                String parent = file.getParentFile().getAbsolutePath();
                onDownloadComplete(filePath, parent, file.getName());
                break;
        }
    }


    /**
     * Runs once per started download: it assigns the notification id that the progress, failure
     * and completion handlers reuse, shows 0% and toasts the app name.
     */
    private void onDownloadStart(final String md5, final String filePath, final String name) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = mCacheMap.get(md5);
                downloadInfo.notificationId = id++;
                mNotificationMaker.updateNotification(downloadInfo.notificationId, downloadInfo.apkInfo.getAppName(), 0 + "%", mContext.getString(R.string.ads_common_downloading), null);
                Toast.makeText(mContext, mContext.getString(R.string.ads_download_ongoing) + downloadInfo.apkInfo.getAppName(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void onDownloadFail(final String md5, final String filePath, final String name) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = mCacheMap.get(md5);
                ApkInfo apkInfo = downloadInfo.apkInfo;
                // The retry intent carries the app details, the action's event URL (null when
                // there is no action) and the same notification id.
                Intent mIntent = DownloadRetryService.getIntent(mContext, apkInfo.getAppName(), md5, downloadInfo.downloadAction == null ? null : downloadInfo.downloadAction.getDownloadCompleteEventUrl(), apkInfo.getAppPackageName(), downloadInfo.notificationId, apkInfo.getAppIcon());
                // Using the notification id as the request code gives each download its own retry
                // PendingIntent, rather than one intent shared by all failed downloads.
                PendingIntent mPendingIntent = PendingIntent.getService(mContext, downloadInfo.notificationId, mIntent, 0);
                mNotificationMaker.updateNotification(downloadInfo.notificationId, apkInfo.getAppName() + " " + mContext.getString(R.string.ads_common_download_failure), mContext.getString(R.string.ads_common_re_download), null, mPendingIntent);

                // Removed only after the notification is built, so a later download call starts
                // from a fresh entry.
                mCacheMap.remove(md5);
                for (DownloadListener listener : mListeners) {
                    listener.onDownloadFail(apkInfo, filePath, name);
                }
            }
        });

    }

    private void onDownloadProgress(final String md5, final String filePath, final String name, final int progress) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = mCacheMap.get(md5);

                // The body joins the downloaded label, the progress number and the ratio label;
                // for example, progress 42 gives the label, then 42, then the ratio label.
                mNotificationMaker.updateNotification(downloadInfo.notificationId, mContext.getString(R.string.ads_common_downloading) + " " + downloadInfo.apkInfo.getAppName(), mContext.getString(R.string.ads_common_downloaded) + progress + mContext.getString(R.string.ads_common_ratio), null, null);

                for (DownloadListener listener : mListeners) {
                    listener.onDownloadProgress(downloadInfo.apkInfo, filePath, name, progress);
                }
            }
        });
    }

    private void onDownloadComplete(final String md5, final String filePath, final String name) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = mCacheMap.get(md5);
                // The entry is removed before the action runs, so the action and listeners work
                // from the local reference.
                mCacheMap.remove(md5);
                mNotificationMaker.dismissNotification(downloadInfo.notificationId);

                // The action may be null when download was called without one; listeners are told
                // regardless.
                if (downloadInfo.downloadAction != null)
                    downloadInfo.downloadAction.onDownloadComplete(mContext, filePath, name);

                for (DownloadListener listener : mListeners) {
                    listener.onDownloadComplete(downloadInfo.apkInfo, filePath, name);
                }
            }
        });

    }

    public DownloadExecutor getExecutor() {
        return mExecutor;
    }

    /**
     * No duplicate check: a listener added twice receives each event twice, and unregister removes
     * only one occurrence.
     */
    public void registerProcessChangeListener(DownloadListener listener) {
        mListeners.add(listener);
    }

    public void unregisterProcessChangeListener(DownloadListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Per-download state; notificationId stays 0 until the start handler assigns one.
     */
    private class DownloadInfo {
        int notificationId;
        DownloadAction downloadAction;
        ApkInfo apkInfo;
    }
}
