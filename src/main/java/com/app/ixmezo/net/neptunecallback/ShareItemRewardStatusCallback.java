package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.news.ShareItemRewardStatusObj;

public abstract class ShareItemRewardStatusCallback extends BaseJsonCallback<ShareItemRewardStatusObj> {

    public ShareItemRewardStatusCallback() {
        super(ShareItemRewardStatusObj.class);
    }
}
