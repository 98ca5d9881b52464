package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.news.ExchangeHistoryObj;

public abstract class DoExchangeCallback extends BaseJsonCallback<ExchangeHistoryObj> {

    public DoExchangeCallback() {
        super(ExchangeHistoryObj.class);
    }
}
