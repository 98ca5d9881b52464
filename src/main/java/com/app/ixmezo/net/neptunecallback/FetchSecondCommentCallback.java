package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.news.SecondaryCommentResultObj;

public abstract class FetchSecondCommentCallback extends BaseJsonCallback<SecondaryCommentResultObj> {

    public FetchSecondCommentCallback() {
        super(SecondaryCommentResultObj.class);
    }
}
