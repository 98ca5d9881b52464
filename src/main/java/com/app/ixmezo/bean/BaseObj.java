package com.app.ixmezo.bean;

/**
 * The envelope of every reply: error ("0" = success), encrypt ("1" = data is encrypted with the token) and data.
 */
public class BaseObj {
    private String error;
    private String encrypt;
    private String data;

    public String getError() {
        return error;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public String getData() {
        return data;
    }
}
