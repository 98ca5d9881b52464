/*
 * Accumulates active time from a list of timestamped start and pause events. Because checkMode is
 * true, start is recorded only when the list is empty or ends in a pause, and pause only after a
 * start, so the list alternates start, pause, start. getTime sums each start-to-pause gap and adds
 * the time since a trailing unmatched start.
 */
package com.app.ixmezo.module.news.helper;

import com.app.ixmezo.utils.L;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 计时工具, 注意不要滥用，仅用于统计用户行为数据
 */

public class StatisticTimer {
    public static final String TAG = "StatisticTimer";
    private static final String EVENT_PAUSE = "pause";
    private static final String EVENT_START = "start";

    public class TimeEvent {
        private String event;
        private long time;

        public TimeEvent(String event, long time) {
            this.event = event;
            this.time = time;
        }
    }

    private List<TimeEvent> mList = new ArrayList<>();
    private boolean checkMode = true;

    public void clear() {
        mList.clear();
    }

    public void pause() {
        if (!checkMode || !isOnPause()) {
            mList.add(new TimeEvent(EVENT_PAUSE, System.currentTimeMillis()));
        }
    }

    public void start() {
        if (!checkMode || isOnPause()) {
            mList.add(new TimeEvent(EVENT_START, System.currentTimeMillis()));
        }
    }

    public boolean isOnPause() {
        // An empty list counts as paused, which lets the first start through.
        return mList.isEmpty() || mList.get(mList.size() - 1).event.equals(EVENT_PAUSE);
    }

    /**
     * 计算出所有start与pause之间累计的时长, 按timeUnit返回
     */
    public long getTime(TimeUnit timeUnit) {
        if (mList.isEmpty()) {
            return 0;
        }

        long time = 0;
        long target = -1;

        long now = System.currentTimeMillis();
        Iterator<TimeEvent> iterator = mList.iterator();
        while (iterator.hasNext()) {
            TimeEvent event = iterator.next();
            Long t = event.time;
            L.d(TAG, "event: " + event.event + " time: " + t);
            if (EVENT_START.equals(event.event)) {
                // Only the first start of a run is kept; a pause with no open start is skipped.
                if (target == -1) {//还没开始则开始
                    target = t;
                }
            } else if (EVENT_PAUSE.equals(event.event)) {
                if (target != -1) {//成对出现, 开始->结束后, 才能进行计时
                    time += t - target;
                    target = -1;
                }
            }

        }

        //计算最后一个没成对的情况
        if (target != -1) {
            // Example: start at 1000 ms, pause at 4000, start at 10000, now 12500 gives 3000 +
            // 2500 = 5500 ms.
            time += now - target;
        }

        // Conversion truncates, so 5500 ms in seconds is 5.
        return timeUnit.convert(time, TimeUnit.MILLISECONDS);
    }

}
