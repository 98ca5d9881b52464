/*
 * Wraps a LongYun native ad model as FeedData, tagged with its ad ID and the LY source, with the
 * click type fixed at 0 and the show type fixed at 1.
 */
package com.app.ixmezo.ads.supplier.longyun.feed;

import com.app.ixmezo.ads.ad.feed.data.FeedData;
import com.app.ixmezo.ads.supplier.Source;
import com.longyun.juhe_sdk.model.natives.NativeAdModel;

public class LongYunFeedData extends FeedData<NativeAdModel> {

    public LongYunFeedData(NativeAdModel originData, String adId) {
        setOriginData(originData);
        setAdId(adId);
        setSource(Source.LY);
        setClickType(0);
        setShowType(1);
    }
}
