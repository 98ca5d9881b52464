/*
 * Handles download-complete broadcasts, but only for ids that AdManager recorded in its file-name
 * map; it ignores all others. It asks DownloadManager for the final status. On success it queues a
 * downloaded report, marks the ad, notifies the host listener and starts installing the APK from
 * the public Downloads directory. On any other status it only marks the ad. Source and package
 * come from the per-download extras and fall back to AdManager's values from the latest task.
 */
package com.drabevia.sdk.mdsdk;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.ixmezo.ads.supplier.midong.appwall.AppDownloadListener;
import com.drabevia.sdk.mdsdk.util.AppUtils2;
import com.drabevia.sdk.mdsdk.util.DebugLog;

import java.io.File;
import java.util.Map;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    /**
     * Fetched on the first matching broadcast and reused afterwards.
     */
    private DownloadManager downloadManager;

    /**
     * Returns the status column for the id, or -1 when no row exists. The cursor is closed in
     * finally even if reading the column throws.
     */
    private int queryDownloadStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                return c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return -1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        DebugLog.logVerbose("mdsdk", "DownloadReceiver completeDownloadId:" + completeDownloadId);

        Map<Long, String> downloadFileNames = AdManager.getInstance(context).getDownloadFileNames();
        //判断是否对应的下码
        if (downloadFileNames.get(completeDownloadId) == null)
            return;

        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }

        // An unknown ad id becomes empty. The report is still queued, but markDownloaded and the
        // listener are skipped.
        String appId = AdManager.getInstance(context).getDownloadAppIds().get(completeDownloadId);
        if (appId == null) {
            appId = "";
        }
        AppDownloadListener downloadListener = AdManager.getInstance(context).getDownloadListener();
        if (queryDownloadStatus(completeDownloadId) == DownloadManager.STATUS_SUCCESSFUL) {

            Map<Long, Map<String, String>> fromMap = AdManager.getInstance(context).getFromMap();
            String from = "";
            String packageName = "";
            // The extras may be missing or hold null entries; the isEmpty checks below treat both
            // as absent and use the defaults.
            if(fromMap.get(completeDownloadId)!=null){
                Map<String, String> map =fromMap.get(completeDownloadId);
                from = map.get("from");
                packageName = map.get("packageName");
            }
            TaskQueue.enqueue(new AdSubmitTask(context, appId + "",ApiConfig.CODE_DOWNLOADED,
                    TextUtils.isEmpty(from)?AdManager.defaultFrom:from,
                    TextUtils.isEmpty(packageName)?AdManager.defaultPackageName:packageName));
            DebugLog.logVerbose("mdsdk", "submit code 下载成功"+ApiConfig.CODE_DOWNLOADED);
            if (!TextUtils.isEmpty(appId)) {
                AdManager.getInstance(context).markDownloaded(appId);
                if (downloadListener != null) {
                    downloadListener.onDownloadSuccess(appId);
                }
            }

            //判断是否对应的下码
            String downloadName = downloadFileNames.get(completeDownloadId);
            if (downloadName == null)
                return;
            String path = new StringBuilder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath())
                    .append(File.separator).append(downloadName).toString();
            Toast.makeText(context, "下载成功，开始安装", Toast.LENGTH_SHORT).show();
            AppUtils2.installApk(context, path);
        } else {
            // A failed or unfinished status still marks the ad, but no report is queued and
            // nothing is installed.
            if (!TextUtils.isEmpty(appId)) {
                AdManager.getInstance(context).markDownloaded(appId);
            }
        }

    }
}
