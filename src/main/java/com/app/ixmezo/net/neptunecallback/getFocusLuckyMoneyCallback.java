package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.im.v2.FocusLuckyMoneyObj;

public abstract class getFocusLuckyMoneyCallback extends BaseJsonCallback<FocusLuckyMoneyObj> {

    public getFocusLuckyMoneyCallback() {
        super(FocusLuckyMoneyObj.class);
    }
}
