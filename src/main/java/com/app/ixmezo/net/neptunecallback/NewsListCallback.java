package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.news.NewsObj;

public abstract class NewsListCallback extends BaseJsonCallback<NewsObj> {

    public NewsListCallback() {
        super(NewsObj.class);
    }
}
