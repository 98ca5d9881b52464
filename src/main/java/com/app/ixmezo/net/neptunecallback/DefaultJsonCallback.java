/*
 * Concrete BaseJsonCallback with empty onResponse and onFailure, for calls whose result is
 * ignored; the base class still runs its alerts, relogin and retries.
 */
package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.BaseDataObj;

/**
 * 如果没有明显的回调，可以直接使用
 */
public class DefaultJsonCallback extends BaseJsonCallback<BaseDataObj> {

    public DefaultJsonCallback() {
        super(BaseDataObj.class);
    }

    @Override
    public void onResponse(String url, BaseDataObj result, int requestId) {

    }

    @Override
    public void onFailure(String url, int requestId) {

    }

}
