package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.news.NewsObj;

public abstract class ItemDetailCallback extends BaseJsonCallback<NewsObj.Item> {

    public ItemDetailCallback() {
        super(NewsObj.Item.class);
    }
}
