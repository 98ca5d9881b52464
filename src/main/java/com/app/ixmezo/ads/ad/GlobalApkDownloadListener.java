package com.app.ixmezo.ads.ad;

/**
 * Receives the download and install events that PmADs.init forwards for Source.PM.
 */
public interface GlobalApkDownloadListener {
    /**
     * on download fail.
     */
    public void onDownloadFail(ApkInfo apkInfo);

    /**
     * on download progress.
     */
    public void onDownloadProgress(ApkInfo apkInfo, int percent);

    /**
     * on download complete.
     */
    public void onDownloadComplete(ApkInfo apkInfo, String fileDir, String fileName);

    /**
     * on app installed.
     */
    public void onInstalled(ApkInfo apkInfo);
}
