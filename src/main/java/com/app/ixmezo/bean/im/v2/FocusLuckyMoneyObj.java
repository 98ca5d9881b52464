package com.app.ixmezo.bean.im.v2;

import java.io.Serializable;

public class FocusLuckyMoneyObj implements Serializable {
    private String result;
    private int status;
    private String name;
    private String avatar;
    private String content;
    private String money;
    private String moneyType;
    private String moneyValue;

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

    public String getContent() {
        return content;
    }

    public String getMoney() {
        return money;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public String getMoneyValue() {
        return moneyValue;
    }
}
