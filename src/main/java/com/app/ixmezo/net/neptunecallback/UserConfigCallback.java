package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.im.UserConfigObjIm;

public abstract class UserConfigCallback extends BaseJsonCallback<UserConfigObjIm> {

    public UserConfigCallback() {
        super(UserConfigObjIm.class);
    }
}
