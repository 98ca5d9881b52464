package com.app.ixmezo.bean.im.v2;

public class CheckTeamLuckyMoneyObjIm {
    private String result;
    private int status;
    private String name;
    private String avatar;

    public String getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
