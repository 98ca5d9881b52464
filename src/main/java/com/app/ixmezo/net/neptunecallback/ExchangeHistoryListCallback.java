package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.news.ExchangeHistoryListObj;

public abstract class ExchangeHistoryListCallback extends BaseJsonCallback<ExchangeHistoryListObj> {

    public ExchangeHistoryListCallback() {
        super(ExchangeHistoryListObj.class);
    }
}
