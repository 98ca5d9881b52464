package com.app.ixmezo.bean.im.v2;

import java.io.Serializable;

public class RedDetailUserObj implements Serializable {
    private String uid;
    private String name;
    private String avatar;
    private String money;
    private String time;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }
}
