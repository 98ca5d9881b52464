/*
 * Keeps one process-wide ExoPlayerHelper, built lazily from the application context and
 * initialised on the first get. Release frees the player and drops the reference, so the next get
 * builds and initialises a fresh one.
 */
package com.app.ixmezo.module.news.helper;

import android.content.Context;

import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.video.exoplayer.ExoPlayerHelper;

/**
 * 视频流播放器持有者，用于管理播放器生命周期
 */
public class PreviewPlayerHolder {
    private static ExoPlayerHelper instance = null;

    /**
     * 获取播放器，使用Application的context创建
     */
    public static ExoPlayerHelper get() {
        if (instance == null) {
            Context context = MyApplication.getContext();
            instance = new ExoPlayerHelper(context);
            instance.initPlayer();
        }
        return instance;
    }

    public static void Release() {
        if (instance != null) {
            instance.releasePlayerIfExists();
            instance = null;
        }
    }
}
