package com.app.ixmezo.bean.im.ad;

import java.io.Serializable;

public class SplashPageAdConfigObj implements Serializable {
    private int source;
    private int show;
    private String appId;
    private String adId;

    public int getSource() {
        return source;
    }

    public int getShow() {
        return show;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdId() {
        return adId;
    }
}
