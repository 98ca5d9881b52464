/*
 * Wraps one PM ad entry as feed data, recording the raw entry, the PM source and the ad id, and
 * maps the entry's accept_type and creative_type to generic click and show types; a null entry is
 * accepted and gives click and show types of 0, which the loader relies on when reporting
 * failures.
 */
package com.app.ixmezo.ads.supplier.pm.feed;

import com.app.ixmezo.ads.ad.feed.data.FeedData;
import com.app.ixmezo.ads.supplier.Source;
import com.app.ixmezo.ads.tool.entity.PMMobResponseEntity;

public class PMFeedData extends FeedData<PMMobResponseEntity.AdInfo> {
    public PMFeedData(PMMobResponseEntity.AdInfo responseData, String adId) {
        super();
        setOriginData(responseData);
        setSource(Source.PM);
        setAdId(adId);
        int clickType = 0, showType = 0;
        // A null entry becomes -1 and falls to the default; for example accept_type 3 gives click
        // type 2, and creative_type 10 gives show type 2.
        switch (responseData==null?-1:responseData.getAccept_type()) {
            case 1:
                clickType = 1;break;
            case 2:
            case 3:
            case 4:
                clickType = 2;break;
            case 5:
                clickType = 4;break;
            default:
                clickType = 0;
        }
        switch (responseData==null?-1:responseData.getCreative_type()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                showType = 1;break;
            case 10:
                showType = 2;break;
            default:
                showType = 0;
        }
        setClickType(clickType);
        setShowType(showType);
    }
}
