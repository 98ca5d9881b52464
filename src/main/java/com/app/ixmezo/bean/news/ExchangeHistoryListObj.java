package com.app.ixmezo.bean.news;

import java.util.List;

public class ExchangeHistoryListObj {
    private String result;
    private List<ExchangeHistoryObj> list;

    public String getResult() {
        return result;
    }

    public List<ExchangeHistoryObj> getList() {
        return list;
    }
}
