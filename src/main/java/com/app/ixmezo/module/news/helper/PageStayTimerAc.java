/*
 * Times how long an Activity is both resumed and in the preview state, and hands each finished
 * stretch in whole seconds to an optional callback along with the Activity and action string. The
 * host forwards onResume and onPause. setPreview only stores the flag, and updatePreviewState
 * applies it by starting or stopping the timer.
 */
package com.app.ixmezo.module.news.helper;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

/**
 * 页面停留时间计算工具, 注意不要滥用，仅用于统计用户行为数据
 */

public class PageStayTimerAc {
    private boolean isPreview = true;
    private final Activity activity;
    private StatisticTimer timer = new StatisticTimer();
    private boolean resuming;
    private final String action;


    public PageStayTimerAc(Activity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    public void onResume() {
        resuming = true;
        if (isPreview) {
            startTiming();
        }
    }


    public void onPause() {
        resuming = false;
        // stopTiming reports even when nothing was timed; an empty timer yields 0, so the callback
        // can receive 0 seconds.
        stopTiming();
    }

    /**
     * 设置是否进入计时态, 由点击事件进行控制的统计尽量采用该方法
     * @param preview 是否为有效状态, false为无效，true为有效
     */
    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    public void updatePreviewState() {
        if (isPreview) {
            if (resuming) {
                startTiming();
            }
        } else {
            stopTiming();
        }
    }

    public void startTiming() {
        // A second start while already running is ignored by StatisticTimer, so the first start
        // time is kept.
        timer.start();
    }

    public void stopTiming() {
        long time = timer.getTime(TimeUnit.SECONDS);
        timer.clear();
        makeStayEvent(time);
    }

    protected void makeStayEvent(long time) {
        if (mOnStayEventCallback != null) {
            mOnStayEventCallback.makeStayEvent(activity, action, time);
        }
    }

    private OnStayEventCallback mOnStayEventCallback;

    public void setOnStayEventCallback(OnStayEventCallback onStayEventCallback) {
        mOnStayEventCallback = onStayEventCallback;
    }

    public interface OnStayEventCallback {
        void makeStayEvent(Activity acitivity, String action, long time);
    }



}
