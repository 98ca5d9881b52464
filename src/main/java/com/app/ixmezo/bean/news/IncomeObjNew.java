package com.app.ixmezo.bean.news;

public class IncomeObjNew {
    private String id;
    private String type;
    private String money;
    private int isIncome;
    private String createdAt;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public int getIsIncome() {
        return isIncome;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
