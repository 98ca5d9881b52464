package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.im.v2.RedDetailObj;

public abstract class getTeamLuckyMoneyCallback extends BaseJsonCallback<RedDetailObj> {

    public getTeamLuckyMoneyCallback() {
        super(RedDetailObj.class);
    }
}
