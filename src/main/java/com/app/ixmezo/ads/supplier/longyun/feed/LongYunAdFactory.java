/*
 * Produces feed ad loaders for one LongYun ad ID. Each create call builds a new LongYunFeedLoader
 * and sets its listener before returning it, so the loader is ready to load.
 */
package com.app.ixmezo.ads.supplier.longyun.feed;

import android.content.Context;

import com.app.ixmezo.ads.ad.IAdLoader;
import com.app.ixmezo.ads.ad.feed.ADFactory;
import com.app.ixmezo.ads.ad.feed.FeedAdListener;

public class LongYunAdFactory implements ADFactory {
    private String mAdId;
    private Context mContext;

    public LongYunAdFactory(String adId, Context context) {
        mAdId = adId;
        mContext = context;
    }

    @Override
    public IAdLoader create(FeedAdListener listener) {
        LongYunFeedLoader adLoader = new LongYunFeedLoader(mAdId, mContext);
        adLoader.setListener(listener);
        return adLoader;
    }
}
