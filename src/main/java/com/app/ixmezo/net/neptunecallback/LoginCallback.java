package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.LoginObj;

public abstract class LoginCallback extends BaseJsonCallback<LoginObj> {

    public LoginCallback() {
        super(LoginObj.class);
    }
}
