/*
 * Holds the per-activity options that BaseActivity creates with defaults and passes to a
 * subclass's onConfiguration before applying them. Event carries the page's tracking name and its
 * stay-time settings.
 */
package com.app.ixmezo.base;

import com.app.ixmezo.widget.slideactivity.SlideConfig;

public class ActivityConfig {
    // 默认当页面中的网络请求在页面销毁时cancel
    public boolean cancelNetWorkOnDestroy = true;
    public boolean forceExecuteCloseAnimation = true;
    public boolean slideEnable = true;

    public Event event = new Event();
    private SlideConfig slideConfig;

    /**
     * Created on first request, so activities with sliding back turned off never allocate one.
     */
    public SlideConfig getSlideConfig() {
        if (slideConfig == null) {
            slideConfig = new SlideConfig();
        }
        return slideConfig;
    }

    public static class Event {
        // 页面事件名称
        public String pageName = "";

        // 是否开启页面停留时长统计
        public boolean durationEnable;

        // 页面停留时长统计动作
        public String durationAction;
    }
}
