package com.app.ixmezo.bean.news;

import java.io.Serializable;

public class DetailAdObj implements Serializable {
    private int source;
    private int style;
    private String appId;
    private String adId;

    public int getSource() {
        return source;
    }

    public int getStyle() {
        return style;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdId() {
        return adId;
    }
}
