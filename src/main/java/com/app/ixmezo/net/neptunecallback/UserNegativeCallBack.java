package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.im.UserNegativeImObj;

public abstract class UserNegativeCallBack extends BaseJsonCallback<UserNegativeImObj> {

    public UserNegativeCallBack() {
        super(UserNegativeImObj.class);
    }

    @Override
    public void onResponse(String url, UserNegativeImObj result, int requestId) {

    }

}
