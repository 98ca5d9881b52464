package com.app.ixmezo.bean.custom.publish;

public class PublishObjItemVideo extends PublishObjItem {
    private long duration;
    private long size;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
