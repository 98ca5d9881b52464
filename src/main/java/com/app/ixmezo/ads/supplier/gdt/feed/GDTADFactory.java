/*
 * Keeps a context, app id and ad id. Each create call returns a new GDTFeedLoader with those
 * values, the given listener and height -2.
 */
package com.app.ixmezo.ads.supplier.gdt.feed;

import android.content.Context;

import com.app.ixmezo.ads.ad.IAdLoader;
import com.app.ixmezo.ads.ad.feed.ADFactory;
import com.app.ixmezo.ads.ad.feed.FeedAdListener;

public class GDTADFactory implements ADFactory {

    /**
     * Stored as given; GDTFeedLoader switches to the application context itself.
     */
    Context mContext;
    String mAppId, mAdId;

    public GDTADFactory(Context context, String appId, String adId) {
        mContext = context;
        mAppId = appId;
        mAdId = adId;
    }

    @Override
    public IAdLoader create(FeedAdListener feedAdListener) {
        // -2: height adapts to the ad content
        return new GDTFeedLoader(mContext, mAppId, mAdId, -2, feedAdListener);
    }
}
