/*
 * Parses into DiscoverThemeIm and supplies an empty onResponse, so subclasses need only implement
 * onFailure themselves.
 */
package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.im.DiscoverThemeIm;

public abstract class DiscoverThemeCallback extends BaseJsonCallback<DiscoverThemeIm> {

    public DiscoverThemeCallback() {
        super(DiscoverThemeIm.class);
    }

    @Override
    public void onResponse(String url, DiscoverThemeIm result, int requestId) {

    }

}
