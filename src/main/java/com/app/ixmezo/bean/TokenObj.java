package com.app.ixmezo.bean;

import java.io.Serializable;

public class TokenObj implements Serializable {
    private String result;
    private String token;

    public String getResult() {
        return result;
    }

    public String getToken() {
        return token;
    }
}
