/*
 * Builds feed ad loaders: each create call returns a new PMFeedLoader bound to the stored context
 * and ad id, with the given listener and a fetch delay of -1.
 */
package com.app.ixmezo.ads.supplier.pm;

import android.content.Context;

import com.app.ixmezo.ads.ad.IAdLoader;
import com.app.ixmezo.ads.ad.feed.ADFactory;
import com.app.ixmezo.ads.ad.feed.FeedAdListener;
import com.app.ixmezo.ads.supplier.pm.feed.PMFeedLoader;

public class PMADFactory implements ADFactory {

    private final Context mContext;

    private final String mAdId;

    public PMADFactory(Context context, String appKey){
        this.mContext = context;
        this.mAdId = appKey;
    }

    @Override public IAdLoader create(FeedAdListener listener) {
        return new PMFeedLoader(this.mContext, this.mAdId, listener, -1);
    }
}
