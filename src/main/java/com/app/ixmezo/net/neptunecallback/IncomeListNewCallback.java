package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.news.IncomeListNewObj;

public abstract class IncomeListNewCallback extends BaseJsonCallback<IncomeListNewObj> {

    public IncomeListNewCallback() {
        super(IncomeListNewObj.class);
    }
}
