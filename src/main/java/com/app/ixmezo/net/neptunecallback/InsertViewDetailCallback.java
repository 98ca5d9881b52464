package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.news.InterstitialAdObj;

public abstract class InsertViewDetailCallback extends BaseJsonCallback<InterstitialAdObj> {

    public InsertViewDetailCallback() {
        super(InterstitialAdObj.class);
    }
}
