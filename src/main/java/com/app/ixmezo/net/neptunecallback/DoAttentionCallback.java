package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.im.DoAttentionObjIm;

public abstract class DoAttentionCallback extends BaseJsonCallback<DoAttentionObjIm> {

    public DoAttentionCallback() {
        super(DoAttentionObjIm.class);
    }
}
