package com.app.ixmezo.bean.news;

import java.util.List;

public class StartPageResultObj {
    private String result;
    private List<PublisherObj> list;

    public String getResult() {
        return result;
    }

    public List<PublisherObj> getList() {
        return list;
    }
}
