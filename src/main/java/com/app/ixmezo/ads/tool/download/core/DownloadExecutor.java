/*
 * Declares the download contract: start a download by URL, query its state, its whole-percent
 * progress and its finished file, and register a single listener for changes. The STATE_ constants
 * are implicitly static final. A download moves from NONE through WAIT, START and DOWNLOADING, and
 * ends in FAIL or COMPLETE.
 */
package com.app.ixmezo.ads.tool.download.core;

import java.io.File;

public interface DownloadExecutor {

    public static int STATE_NONE = 0;
    public static int STATE_WAIT = 1;
    public static int STATE_START = 2;
    public static int STATE_DOWNLOADING = 3;
    public static int STATE_FAIL = 4;
    public static int STATE_COMPLETE = 5;

    interface StateChangeListener {

        void onStateChange(String downloadUrl, String fileDir, String fileName, int state, int progress);
    }

    /**
     * 获取APK的路径
     */
    File getDownloadFile(String downloadUrl);

    /**
     * 下载状态
     */
    int getDownloadState(String downloadUrl);

    /**
     * 下载进度
     */
    int getDownloadProgress(String downloadUrl);
    /**
     * 开始下载
     *
     * @param downloadUrl 下载地址
     */
    void download(String downloadUrl);

    void setStateChangeListener(StateChangeListener listener);


}
