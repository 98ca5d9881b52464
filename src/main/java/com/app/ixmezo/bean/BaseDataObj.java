package com.app.ixmezo.bean;

public class BaseDataObj {
    private String result;

    public String getResult() {
        return result;
    }

    /** "0" is the server's success result. */
    public boolean isOk() {
        return "0".equals(result);
    }
}
