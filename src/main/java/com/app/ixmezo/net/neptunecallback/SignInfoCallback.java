package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.im.SignInfoObj;

public abstract class SignInfoCallback extends BaseJsonCallback<SignInfoObj> {

    public SignInfoCallback() {
        super(SignInfoObj.class);
    }
}
