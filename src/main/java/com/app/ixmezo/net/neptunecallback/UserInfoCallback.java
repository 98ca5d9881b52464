package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.im.UserInfoObjIm;

public abstract class UserInfoCallback extends BaseJsonCallback<UserInfoObjIm> {

    public UserInfoCallback() {
        super(UserInfoObjIm.class);
    }
}
