package com.app.ixmezo.bean.news;

import java.util.List;

public class HotSearchObj {
    private String result;
    private List<KeyWordObj> keyWords;

    public String getResult() {
        return result;
    }

    public List<KeyWordObj> getKeyWords() {
        return keyWords;
    }
}
