/*
 * Shows toasts for app download events: a long toast when a download becomes active and a short
 * one when it pauses, each appending the app name to a string resource. The onDownload flag stops
 * repeated active callbacks from toasting again. Idle, pause, failure and finish all clear the
 * flag, so the next active callback toasts once more.
 */
package com.app.ixmezo.ads.supplier.toutiao;

import android.content.Context;
import android.widget.Toast;

import com.app.ixmezo.ads.R;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class ToastTTAppDownloadListener implements TTAppDownloadListener {
    private boolean onDownload;
    private Context mContext;

    public ToastTTAppDownloadListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onIdle() {
        onDownload = false;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Active callbacks may repeat with progress; only the first one after the flag is cleared
        // shows a toast.
        if (!onDownload) {
            Toast.makeText(mContext, mContext.getString(R.string.ads_download_ongoing) + appName, Toast.LENGTH_LONG).show();
            onDownload = true;
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        onDownload = false;
        Toast.makeText(mContext, mContext.getString(R.string.ads_download_on_pause) + appName, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        onDownload = false;
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        onDownload = false;
    }

    @Override
    public void onInstalled(String fileName, String appName) {

    }

}
