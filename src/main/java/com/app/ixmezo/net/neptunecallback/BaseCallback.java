/*
 * Overrides onError with an empty body, so transport IO errors reach no page-level handler.
 */
package com.app.ixmezo.net.neptunecallback;

import com.ixmezo.net.callback.NetCallback;

import java.io.IOException;

public abstract class BaseCallback<T> extends NetCallback<T> {

    /**
     * 此处可以做整个框架的网络错误统计
     */
    @Override
    public void onError(String url, IOException e) {
        //页面无感知
    }
}
