package com.app.ixmezo.bean.news;

public class InterstitialAdObj {
    private String result;
    private String id;
    private int source;
    private String appId;
    private String adId;
    private String picUrl;
    private String url;
    private int task;
    /** The loaded ad, set by the app; not part of the reply. */
    private transient Object adData;

    public String getResult() {
        return result;
    }

    public String getId() {
        return id;
    }

    public int getSource() {
        return source;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdId() {
        return adId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getTask() {
        return task;
    }

    public Object getAdData() {
        return adData;
    }

    public void setAdData(Object adData) {
        this.adData = adData;
    }
}
