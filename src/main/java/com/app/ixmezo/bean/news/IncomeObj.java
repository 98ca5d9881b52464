package com.app.ixmezo.bean.news;

public class IncomeObj {
    private String type;
    private String money;
    private String createdAt;

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
