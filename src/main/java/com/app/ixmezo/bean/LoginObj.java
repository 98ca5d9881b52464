package com.app.ixmezo.bean;

import java.io.Serializable;

public class LoginObj implements Serializable {
    private String result;
    private String userId;
    private String inviteCode;
    private String imAccid;
    private String imToken;
    private String luckyid;

    public String getResult() {
        return result;
    }

    public String getUserId() {
        return userId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getImAccid() {
        return imAccid;
    }

    public String getImToken() {
        return imToken;
    }

    public String getLuckyid() {
        return luckyid;
    }
}
