package com.drabevia.sdk.mdsdk;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The task being done now: which app, how long it must be used, in which activities.
 */
public class DownloadTaskInfo {

    private String appId;
    private String packageName;
    private String from;
    private String description;
    private long duration;
    private boolean active;
    private int type;
    private CopyOnWriteArrayList<String> activities;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setActivities(CopyOnWriteArrayList<String> activities) {
        this.activities = activities;
    }
}
