/*
 * Builds the feed data record for one SDK express ad view, with its source, origin view, app id
 * and ad id. It also sets a show type derived from the ad's pattern type and click type 0. A null
 * view is accepted and gives show type 0, as in the loader's failure reports.
 */
package com.app.ixmezo.ads.supplier.gdt.feed;

import com.app.ixmezo.ads.ad.feed.data.FeedData;
import com.app.ixmezo.ads.supplier.Source;
import com.qq.e.ads.nativ.NativeExpressADView;

public class GDTFeedData extends FeedData<NativeExpressADView> {

    public GDTFeedData(NativeExpressADView gdtFrontLayoutAD, String appId, String adId) {
        super();
        setSource(Source.GDT);
        setOriginData(gdtFrontLayoutAD);
        setAppId(appId);
        setAdId(adId);
        int showType = 0;
        // Pattern types 1, 3 and 4 map to show type 1, type 2 maps to 2, and anything else,
        // including the -1 used for a null view, maps to 0; for example, pattern 3 gives show type
        // 1.
        switch (gdtFrontLayoutAD == null ? -1 : gdtFrontLayoutAD.getBoundData().getAdPatternType()) {
        case 1:
        case 3:
        case 4:
            showType = 1;
            break;
        case 2:
            showType = 2;
            break;
        default:
            showType = 0;
            break;
        }
        setShowType(showType);
        setClickType(0);
    }
}
