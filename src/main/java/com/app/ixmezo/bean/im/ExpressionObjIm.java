package com.app.ixmezo.bean.im;

public class ExpressionObjIm {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
