package com.app.ixmezo.bean.news;

public class RewardVideoShowStatusObj {
    private String result;
    private int status;
    private int source;
    private String appId;
    private String adId;
    private int godCoin;
    private String toast;

    public String getResult() {
        return result;
    }

    public int getStatus() {
        return status;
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

    public int getGodCoin() {
        return godCoin;
    }

    public String getToast() {
        return toast;
    }
}
