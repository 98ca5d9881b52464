package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.news.StartPageResultObj;

public abstract class FetchStartPageCallback extends BaseJsonCallback<StartPageResultObj> {

    public FetchStartPageCallback() {
        super(StartPageResultObj.class);
    }
}
