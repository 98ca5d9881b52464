/*
 * Measures how long one news item stays in focus in an image carousel and reports it as an
 * IMAGE_STAY_LONG event. switchFocus ends the previous item's timing through cancelFocus, which
 * sends the elapsed whole seconds. refreshFocus then restarts the shared StatisticTimer for the
 * new item. A non-null item is what marks a focus as active.
 */
package com.app.ixmezo.module.news.helper;

import android.app.Activity;
import android.util.Log;

import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.bean.news.NewsObj;

import java.util.concurrent.TimeUnit;

/**
 * 图片轮播图计时统计工具
 */

public class ImageFocusStatisticTool {
    private static final String TAG = "ImageFocusStatisticTool";
    private StatisticTimer timer = new StatisticTimer();
    private NewsObj.Item item;
    private Activity activity;

    public ImageFocusStatisticTool(Activity acitivity) {
        this.activity = acitivity;
    }

    /**
     * 切换焦点
     */
    public void switchFocus(NewsObj.Item item) {
        // Focus is compared by reference, so an equal but distinct item object still ends the
        // current timing and starts over.
        if (isOnFocus(item)) {
            Log.d(TAG, "switchFocus: noChange");
        } else {
            cancelFocus();
            Log.d(TAG, "switchFocus: item" + item.getItemId());
            refreshFocus(item);
        }
    }

    public void refreshFocus(NewsObj.Item item) {
        this.item = item;
        timer.clear();
        timer.start();
    }

    /**
     * 是否item处于焦点上
     * @param item
     * @return
     */
    public boolean isOnFocus(NewsObj.Item item) {
        return isOnFocus() && this.item == item;
    }

    /**
     * 是否有item处于焦点上
     * @return
     */
    public boolean isOnFocus() {
        return item != null;
    }

    public void cancelFocus() {
        if (item != null) {
            long time = timer.getTime(TimeUnit.SECONDS);

            Log.d(TAG, "cancelFocus: " + item.getItemId() + " " + time + "s");
            // Seconds are truncated, so a stay under one second, e.g. 900 ms, gives 0 and sends no
            // event.
            if (time > 0) {
                long start = System.currentTimeMillis();
                EventManagerPm.onEvent(activity, item, "IMAGE_STAY_LONG", "time", "" + time);
                Log.d(TAG, "generate event map cost " + (System.currentTimeMillis() - start));
            }
            timer.clear();
            item = null;
        } else {
            Log.d(TAG, "cancelFocus: without focus");
        }
    }
}
