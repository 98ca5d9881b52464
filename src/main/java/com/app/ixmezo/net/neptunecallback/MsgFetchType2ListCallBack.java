package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.im.CrowdType2ObjIm;

public abstract class MsgFetchType2ListCallBack extends BaseJsonCallback<CrowdType2ObjIm> {

    public MsgFetchType2ListCallBack() {
        super(CrowdType2ObjIm.class);
    }

    @Override
    public void onResponse(String url, CrowdType2ObjIm result, int requestId) {

    }

}
