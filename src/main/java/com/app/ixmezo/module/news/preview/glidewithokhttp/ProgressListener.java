package com.app.ixmezo.module.news.preview.glidewithokhttp;

/**
 * Told the download progress of one URL, in percent, on the main thread.
 */
public interface ProgressListener {
    void onProgress(int progress);
}
