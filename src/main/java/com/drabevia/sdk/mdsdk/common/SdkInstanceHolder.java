package com.drabevia.sdk.mdsdk.common;

import com.drabevia.sdk.mdsdk.DownloadTaskInfo;

/**
 * Holds the task being done now.
 */
public class SdkInstanceHolder {

    private static volatile DownloadTaskInfo sInstance;

    public static void setInstance(DownloadTaskInfo info) {
        sInstance = info;
    }
}
