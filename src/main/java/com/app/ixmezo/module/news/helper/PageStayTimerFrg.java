/*
 * Does the same stay timing as the Activity version but for a support Fragment, so a stretch
 * counts only while the fragment is resumed, in preview state and not hidden. onHiddenChanged
 * stops and reports on hide and restarts on show. The callback type is shared with PageStayTimerAc
 * and receives the fragment's current Activity.
 */
package com.app.ixmezo.module.news.helper;

import android.support.v4.app.Fragment;

import java.util.concurrent.TimeUnit;

/**
 * 页面停留时间计算工具, 注意不要滥用，仅用于统计用户行为数据
 */

public class PageStayTimerFrg {
    private boolean isPreview = true;
    private final Fragment fragment;
    private StatisticTimer timer = new StatisticTimer();
    private boolean resuming;
    private final String action;


    public PageStayTimerFrg(final Fragment fragment, String action) {
        this.fragment = fragment;
        this.action = action;
    }

    public void onResume() {
        resuming = true;
        // A fragment resumed while hidden does not start timing here; it starts later in
        // onHiddenChanged(false) if still resumed.
        if (isPreview && !fragment.isHidden()) {
            startTiming();
        }
    }

    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            stopTiming();
        } else if (isPreview) {
            // Showing the fragment after onPause does not restart timing, since resuming stays
            // false until the next onResume.
            if (resuming) {
                startTiming();
            }
        }
    }

    public void onPause() {
        resuming = false;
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
            if (resuming && !fragment.isHidden()) {
                startTiming();
            }
        } else {
            stopTiming();
        }
    }

    public void startTiming() {
        timer.start();
    }

    public void stopTiming() {
        long time = timer.getTime(TimeUnit.SECONDS);
        timer.clear();
        makeStayEvent(time);
    }

    protected void makeStayEvent(long time) {
        if (mOnStayEventCallback != null) {
            mOnStayEventCallback.makeStayEvent(fragment.getActivity(), action, time);
        }
    }

    private PageStayTimerAc.OnStayEventCallback mOnStayEventCallback;

    public void setOnStayEventCallback(PageStayTimerAc.OnStayEventCallback onStayEventCallback) {
        mOnStayEventCallback = onStayEventCallback;
    }



}
