package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.news.HotSearchObj;

public abstract class HotSearchCallback extends BaseJsonCallback<HotSearchObj> {

    public HotSearchCallback() {
        super(HotSearchObj.class);
    }
}
