package com.app.ixmezo.bean.news;

public class KeyWordObj {
    private String name;
    private int status;

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
