package com.app.ixmezo.bean.im.ad;

import java.io.Serializable;

public class FixPageAdConfigObj implements Serializable {
    private int source;
    private String adId;

    public int getSource() {
        return source;
    }

    public String getAdId() {
        return adId;
    }
}
