package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.news.RewardVideoShowStatusObj;

public abstract class RewardedVideoShowStatusCallback extends BaseJsonCallback<RewardVideoShowStatusObj> {

    public RewardedVideoShowStatusCallback() {
        super(RewardVideoShowStatusObj.class);
    }
}
