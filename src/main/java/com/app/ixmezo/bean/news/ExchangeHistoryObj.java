package com.app.ixmezo.bean.news;

import java.io.Serializable;

public class ExchangeHistoryObj implements Serializable {
    private String result;
    private String exchangeMode;
    private int status;
    private String money;
    private String account;
    private String createdAt;
    private long estimateTime;

    public String getResult() {
        return result;
    }

    public String getExchangeMode() {
        return exchangeMode;
    }

    public int getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public String getAccount() {
        return account;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getEstimateTime() {
        return estimateTime;
    }
}
