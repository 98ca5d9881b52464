package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.news.SearchResultObj;

public abstract class SearchCallback extends BaseJsonCallback<SearchResultObj> {

    public SearchCallback() {
        super(SearchResultObj.class);
    }
}
