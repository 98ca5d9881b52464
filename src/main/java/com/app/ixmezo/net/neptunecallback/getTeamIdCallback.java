package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.im.v2.TeamIdObj;

public abstract class getTeamIdCallback extends BaseJsonCallback<TeamIdObj> {

    public getTeamIdCallback() {
        super(TeamIdObj.class);
    }
}
