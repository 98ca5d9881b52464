package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.im.CrowdObjIm;

public abstract class MsgFetchListCallBack extends BaseJsonCallback<CrowdObjIm> {

    public MsgFetchListCallBack() {
        super(CrowdObjIm.class);
    }

    @Override
    public void onResponse(String url, CrowdObjIm result, int requestId) {

    }

}
