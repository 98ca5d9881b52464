package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.TokenObj;

public abstract class InitLoginCallback extends BaseJsonCallback<TokenObj> {

    public InitLoginCallback() {
        super(TokenObj.class);
    }
}
