/*
 * Runs tasks after an amount of accumulated foreground time rather than wall-clock time, posting
 * each task's runnable on a Handler. MyLifeCallback drives it: going to the background banks the
 * elapsed active time and drops all posts while pending tasks stay in the set, and coming to the
 * foreground reposts each task with its remaining delay. A task leaves the set when it runs or
 * when it is removed.
 */
package com.app.ixmezo.app.lifecallback;

import android.os.Handler;

import com.app.ixmezo.module.news.helper.StatisticTimer;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class HandlerScheduleExecutor implements MyLifeCallback.ScheduleExecutor {
    /**
     * Bound to the looper of the thread that constructs the executor.
     */
    private Handler mScheduleHandler;
    /**
     * Foreground milliseconds from earlier sessions; mActiveTimer measures the current session.
     */
    private long mCachedActiveTime;
    private StatisticTimer mActiveTimer = new StatisticTimer();
    /**
     * Task does not override equals, so the set tracks task instances by identity.
     */
    private Set<MyLifeCallback.Task> mTask = new HashSet<>();

    public HandlerScheduleExecutor() {
        mScheduleHandler = new Handler();
    }

    @Override
    public void addTask(MyLifeCallback.Task activeEvent) {
        addTask(activeEvent, false);
    }

    private void addTask(final MyLifeCallback.Task activeEvent, boolean forceAdd) {
        // add returns false for a task that is already pending, so a plain addTask never posts the
        // same task twice.
        boolean firstAdd = mTask.add(activeEvent);
        // 第一次添加任务或者强制更新，即当前是isResume状态，被终止，又被启动
        if (firstAdd || forceAdd) {
            if (activeEvent.tag == null) {
                // The wrapper is built once and kept in tag, so removeCallbacks and later reposts
                // refer to the same Runnable.
                activeEvent.tag = new Runnable() {
                    @Override
                    public void run() {
                        activeEvent.action.run();
                        mTask.remove(activeEvent);
                    }
                };
            }
            // The delay is the trigger time minus the active time already used. Example: trigger
            // 60000, 20000 banked and 10000 in this session give a 30000 ms delay; a negative
            // result makes the post due at once.
            mScheduleHandler.postDelayed((Runnable) activeEvent.tag,
                    activeEvent.triggerTime - mCachedActiveTime - mActiveTimer.getTime(TimeUnit.MILLISECONDS));

        }
    }

    @Override
    public void removeTask(MyLifeCallback.Task activeEvent) {
        // Cancels the post if one was ever made; the task is dropped from the set either way.
        if (activeEvent.tag != null) {
            mScheduleHandler.removeCallbacks((Runnable) activeEvent.tag);
        }
        mTask.remove(activeEvent);
    }

    @Override
    public void onAppComeInToForeground() {
        mActiveTimer.start();
        // 恢复定时任务
        for (MyLifeCallback.Task activeEvent : mTask) {
            // The forced re-add reposts tasks that are already in the set after the background
            // step removed their posts.
            addTask(activeEvent, true);
        }
    }

    @Override
    public void onAppComeInToBackground() {
        // 累积app活跃时间
        mCachedActiveTime += mActiveTimer.getTime(TimeUnit.MILLISECONDS);
        // Cleared so that the next start measures only the new session.
        mActiveTimer.clear();
        // Removes every pending post; the tasks stay in mTask so they can be reposted.
        mScheduleHandler.removeCallbacksAndMessages(null);
    }
}
