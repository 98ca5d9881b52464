package com.app.ixmezo.bean.im.v2;

public class TeamIdObj {
    private String result;
    private String tid;

    public String getResult() {
        return result;
    }

    public String getTid() {
        return tid;
    }
}
