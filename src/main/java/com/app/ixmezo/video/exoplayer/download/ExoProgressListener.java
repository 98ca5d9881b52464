/*
 * Callback that reports a downloader's progress as a percentage and a byte total.
 */
package com.app.ixmezo.video.exoplayer.download;

import com.google.android.exoplayer2.offline.Downloader;

public interface ExoProgressListener {
    void onDownloadProgress(Downloader downloader, float downloadPercentage, long totalBytesDownloaded);
}
