/*
 * Runs file downloads as a started service in one of two modes, chosen by an intent extra. APK
 * mode saves the package to the app download directory and shows a progress notification. On
 * success it launches the installer; on failure it shows a notification that re-sends the original
 * start intent. Video mode saves to a caller-given path, updates its notification at a limited
 * rate, registers the finished file with the media store and shows a toast. Both modes share one
 * notification id and a flag that decides whether onDestroy clears that notification, and the
 * binder gives bound callers the instance so they can cancel a video download.
 */
package com.app.ixmezo.module.red.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.RemoteViews;

import com.app.ixmezo.R;
import com.app.ixmezo.app.FileManager;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.module.im.activity.MainActivityIm;
import com.app.ixmezo.net.ApiRequest;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.L;
import com.ixmezo.net.callback.FileCallBack;
import com.ixmezo.net.frame.IRequest;
import com.ixmezo.utils.TimeUtils;

import java.io.File;
import java.io.IOException;

public class DownloaderService extends Service {
    /**
     * Values of PARAM_DOWNLOAD_TYPE; onStartCommand compares the extra against them, and any other
     * value stops the service at once.
     */
    public static final String DOWNLOAD_TYPE_APK = "type_apk";
    public static final String DOWNLOAD_TYPE_VIDEO = "type_video";
    public static final String PARAM_DOWNLOAD_TYPE = "download_type";
    public static final String PARAM_DOWNLOAD_URL = "download_url";
    public static final String PARAM_SAVE_FILE = "save_file";

    /**
     * Every notification uses this id, and it stays 0, matching the literal id posted at APK
     * start, so each update replaces the same entry and cancelNotification removes whichever one
     * is showing.
     */
    private int mNotificationId = 0;
    /**
     * Last percent shown in the APK notification; it is reset to 0 on each APK start and compared
     * with new progress to limit how often the notification is redrawn.
     */
    private Integer downloadedRatio;
    private PendingIntent notificationPendingIntent;
    /**
     * Intent and startId of the latest APK request; the failure path wraps this intent in a
     * service PendingIntent, and startId is passed to stopSelf.
     */
    private Intent intent;
    private int startId;
    private String appName;
    private String appPackageName;
    private String appDownloadUrl;
    private RemoteViews mRemoteViews;
    private IRequest mDownloadRequest;
    /**
     * Set only by cancelVideoDownload, so the failure callback can tell a user cancel from a real
     * error and skip the failure toast.
     */
    private boolean mCancelVideoDownload;
    /**
     * When true, onDestroy leaves the notification up; it is set after APK success or failure so
     * the result stays visible, and reset on every start so video notifications are cleared.
     */
    private boolean mKeepNotification;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    /**
     * Returned from onBind so binding callers can reach the running instance and call
     * cancelVideoDownload or cancelNotification.
     */
    public class DownloadBinder extends Binder {
        public DownloaderService getDownloadService() {
            return DownloaderService.this;
        }
    }

    /**
     * The package name also becomes the saved file name (appPackageName + ".apk"); the extra keys
     * used here are the ones unwrapData reads back.
     */
    public static void downloadApk(String appName, String appPackageName, String appUrl, Context context) {
        Intent downloader = new Intent(context, DownloaderService.class);
        downloader.putExtra("appName", appName);
        downloader.putExtra("appPackageName", appPackageName);
        downloader.putExtra(PARAM_DOWNLOAD_URL, appUrl);
        downloader.putExtra(PARAM_DOWNLOAD_TYPE, DOWNLOAD_TYPE_APK);
        context.startService(downloader);
    }

    /**
     * saveFile is a full path; its parent directory and its name are later handed to the download
     * callback separately.
     */
    public static void downloadVideo(String url, String saveFile, Context context) {
        Intent downloader = new Intent(context, DownloaderService.class);
        downloader.putExtra(PARAM_DOWNLOAD_URL, url);
        downloader.putExtra(PARAM_DOWNLOAD_TYPE, DOWNLOAD_TYPE_VIDEO);
        downloader.putExtra(PARAM_SAVE_FILE, saveFile);
        context.startService(downloader);
    }

    public static boolean isRunning() {
        return AppUtils.isServiceRunning(MyApplication.getContext(), DownloaderService.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored and falls straight through to the default return.
        if (intent != null) {
            String type = intent.getStringExtra(PARAM_DOWNLOAD_TYPE);
            mKeepNotification = false;
            if (DOWNLOAD_TYPE_APK.equals(type)) {
                unwrapData(intent.getExtras());
                downloadedRatio = 0;
                this.startId = startId;
                this.intent = intent;

                // Tapping the progress notification opens MainActivityIm; when the download ends
                // this is replaced by the installer or retry intent.
                notificationPendingIntent = PendingIntent.getActivity(
                        this, 0, new Intent(this, MainActivityIm.class), 0);
                Notification.Builder builder = new Notification.Builder(this);
                builder.setContentTitle(appName)
                        .setContentText("0%")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setTicker(getText(R.string.common_downloading))
                        .setContentIntent(notificationPendingIntent);
                Notification notification = builder.getNotification();
                NotificationManager manager = (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);
                // Id 0 equals mNotificationId, so the later updateNotification calls overwrite
                // this notification instead of adding new ones.
                manager.notify(0, notification);
                startDownload();

            } else if (DOWNLOAD_TYPE_VIDEO.equals(type)) {
                String url = intent.getStringExtra(PARAM_DOWNLOAD_URL);
                File saveFile = new File(intent.getStringExtra(PARAM_SAVE_FILE));
                updateNotification(getString(R.string.video_downloading),
                        getString(R.string.video_download_prepare), null);
                L.d("__videoDownload", "onStartCommand: ");
                // A one-element array lets the anonymous callback update the last refresh time,
                // because a captured local can't be reassigned.
                final long[] lastUpdate = {0};
                mDownloadRequest = ApiRequest.fileGet(this, url,
                        new FileCallBack(saveFile.getParent(), saveFile.getName(), 0.01f) {
                            @Override
                            protected void inProgress(float progress, long total) {
                                L.d("__videoDownload", "inProgress: " + progress + "/" + total);
                                int percent = (int) (progress * 100);
                                long timeMillis = System.currentTimeMillis();
                                // Redraws at most once per 50 ms, except that 100% is always
                                // shown; for example, after an update at t=1000, a call at t=1030
                                // with 40% is skipped, but one with 100% is drawn.
                                if (percent == 100 || timeMillis - lastUpdate[0] >= 50) {
                                    lastUpdate[0] = timeMillis;
                                    updateNotification(getString(R.string.video_downloading),
                                            getString(R.string.video_download_percent, percent + ""), null);
                                }
                            }

                            @Override
                            public void onResponse(String s, File file, int i) {
                                L.d("__videoDownload", "onResponse: ");
                                // A null file is reported as a failure, even though this arrived
                                // through the response path.
                                if (file != null) {
                                    insertVideoToContentResolver(file);
                                    ToastPm.showShortToast(
                                            getString(R.string.video_download_complete) + "\n/DCIM/Camera/");
                                } else {
                                    ToastPm.showShortToast(R.string.video_download_failed);
                                }
                                // Clears the notification before stopping; onDestroy would clear
                                // it as well, since mKeepNotification is false in video mode.
                                cancelNotification();
                                stopSelf();
                            }

                            @Override
                            public void onFailure(String url, int statusCode) {
                                L.d("__videoDownload", "statusCode: " + statusCode);
                                // After a user cancel the toast is skipped, but the notification
                                // is still removed by onDestroy because mKeepNotification stays
                                // false.
                                if (!mCancelVideoDownload) {
                                    cancelNotification();
                                    ToastPm.showShortToast(R.string.video_download_failed);
                                }
                                stopSelf();
                            }
                        });
            } else {
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Adds the file to the external video collection of the media store, storing its path and the
     * duration string from getVideoDuration.
     */
    private void insertVideoToContentResolver(File file) {
        ContentValues values = new ContentValues(4);
        values.put(MediaStore.Video.Media.TITLE, "");
        values.put(MediaStore.Video.Media.MIME_TYPE, 3);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.DURATION, getVideoDuration(Uri.fromFile(file).toString()));
        getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Prepares a MediaPlayer synchronously on the given URI string and returns getDuration as a
     * decimal string; if setDataSource or prepare throws IOException, the trace is printed and
     * getDuration is still called.
     */
    public static String getVideoDuration(String mUri) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mUri);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mediaPlayer.getDuration() + "";
    }

    /**
     * Writes to getDownloadPath()/appPackageName.apk, the same location that getDownloadedAppPath
     * builds.
     */
    private void startDownload() {
        ApiRequest.fileGet(this, appDownloadUrl, new
                FileCallBack(getDownloadPath().getAbsolutePath(), appPackageName + ".apk") {
                    @Override
                    protected void inProgress(float progress, long total) {

                        Integer currentDownloadedRatio = (int) (100 * progress);
                        Log.d("progress", "" + currentDownloadedRatio);
                        // Updates only when progress gains more than 10 points: starting from 0,
                        // 11% updates and stores 11, 21% is skipped because the difference is
                        // exactly 10, and 22% updates.
                        if (currentDownloadedRatio - downloadedRatio > 10) {
                            updateNotification(getString(R.string.common_downloading) + " " + appName,
                                    getString(R.string.common_downloaded) + currentDownloadedRatio.toString() +
                                            getString(R.string.common_ratio), notificationPendingIntent);
                            downloadedRatio = currentDownloadedRatio;
                        }
                    }

                    @Override
                    public void onResponse(String s, File file, int i) {
                        // Swapped in before the final notification is posted, so tapping the
                        // success notification reopens the installer for the same file.
                        notificationPendingIntent = PendingIntent.getActivity(DownloaderService.this, 0,
                                getInstallIntent(file), 0);
                        installApp(file);
                        updateNotification(appName,
                                getString(R.string.common_download_success),
                                notificationPendingIntent, Notification.DEFAULT_SOUND);
                        mKeepNotification = true;
                        // stopSelf with this startId stops the service only if no newer start
                        // request has arrived since.
                        stopSelf(DownloaderService.this.startId);
                    }

                    @Override
                    public void onFailure(String url, int statusCode) {
                        // Wraps the original start intent, so tapping the failure notification
                        // delivers it to onStartCommand again, which restarts the whole APK
                        // download.
                        notificationPendingIntent = PendingIntent.getService(DownloaderService
                                .this, 0, intent, 0);
                        updateNotification(appName + " " + getString(R.string.common_download_failure),
                                getString(R.string.common_re_download), notificationPendingIntent,
                                Notification.DEFAULT_SOUND);
                        mKeepNotification = true;
                        stopSelf(DownloaderService.this.startId);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!mKeepNotification) cancelNotification();
    }

    /**
     * Reads the extra keys written by downloadApk.
     */
    private void unwrapData(Bundle data) {
        appName = data.getString("appName");
        appPackageName = data.getString("appPackageName");
        appDownloadUrl = data.getString(PARAM_DOWNLOAD_URL);
    }

    private File getDownloadPath() {
        return new File(FileManager.getAppDownloadPath());
    }

    private File getDownloadedAppPath(String appPackageName) {
        return new File(getDownloadPath(), appPackageName + ".apk");
    }

    private void installApp(File file) {
        startActivity(getInstallIntent(file));
    }

    private Intent getInstallIntent(File file) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return installIntent;
    }

    private void updateNotification(String title, String content, PendingIntent pendingIntent) {
        updateNotification(title, content, pendingIntent, -1);
    }

    private void updateNotification(String title, String content, PendingIntent pendingIntent, int defaults) {
        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentTitle(title).setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent);

        Notification notification = builder.getNotification();
        // The three-argument overload passes -1, which keeps the builder defaults; a non-negative
        // value such as DEFAULT_SOUND replaces notification.defaults.
        if (defaults >= 0) notification.defaults = defaults;
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(mNotificationId, notification);
    }

    private void updateNotification2(String title, String content, PendingIntent pendingIntent) {
        // Keeps one RemoteViews across calls, refreshing title, description and a "yy-M-d HH:mm"
        // timestamp, then posts it under the shared notification id.
        if (mRemoteViews == null) {
            mRemoteViews = new RemoteViews(getPackageName(), R.layout.video_download_notification);
        }
        mRemoteViews.setTextViewText(R.id.tvTitle, title);
        mRemoteViews.setTextViewText(R.id.tvDesc, content);
        mRemoteViews.setTextViewText(R.id.tvTime, TimeUtils.getTime(
                TimeUtils.getTimestampFromMillis(System.currentTimeMillis()), "yy-M-d HH:mm"));
        mRemoteViews.setOnClickPendingIntent(R.id.vgParent, pendingIntent);
        Notification.Builder nb = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(mRemoteViews)
                .setWhen(System.currentTimeMillis());
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(mNotificationId, nb.getNotification());
    }

    public void cancelNotification() {
        ((NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(mNotificationId);
    }

    /**
     * Does nothing until a video download has been started; the flag is set before cancel so that
     * the onFailure raised by the cancellation sees it.
     */
    public void cancelVideoDownload() {
        if (mDownloadRequest != null) {
            mCancelVideoDownload = true;
            mDownloadRequest.cancel();
        }
    }
}
