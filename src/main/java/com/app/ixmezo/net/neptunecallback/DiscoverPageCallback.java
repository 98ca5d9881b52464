/*
 * Parses into DiscoverPageIm and supplies an empty onResponse, so subclasses need only implement
 * onFailure.
 */
package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.im.DiscoverPageIm;

public abstract class DiscoverPageCallback extends BaseJsonCallback<DiscoverPageIm> {

    public DiscoverPageCallback() {
        super(DiscoverPageIm.class);
    }

    @Override
    public void onResponse(String url, DiscoverPageIm result, int requestId) {

    }

}
