package com.app.ixmezo.bean.news;

public class TimeSlotLuckyMoneyShowStatusObj {
    private String result;
    private String status;
    private String image;
    private String url;

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
