/*
 * Wraps a TT feed ad as FeedData tagged Source.TT. It translates the image mode into a show type
 * (2 to 4 become 1, 5 becomes 2) and the interaction type into a click type (2→2, 3→5, 4→1, 5→3).
 */
package com.app.ixmezo.ads.supplier.toutiao.feed;

import com.app.ixmezo.ads.ad.feed.data.FeedData;
import com.app.ixmezo.ads.supplier.Source;
import com.bytedance.sdk.openadsdk.TTFeedAd;

public class ToutiaoFeedData extends FeedData<TTFeedAd> {

    public ToutiaoFeedData(TTFeedAd ad, String appId, String adId) {
        super();
        setOriginData(ad);
        setSource(Source.TT);
        setAppId(appId);
        setAdId(adId);
        // TT 图片模式 -> 展示类型
        int showType = 0;
        // A null ad becomes -1, which no case matches, so both types stay 0, as they do for any
        // unlisted value.
        int imageType = ad == null ? -1 : ad.getImageMode();
        switch (imageType) {
            case 2:
            case 3:
            case 4:
                showType = 1;
                break;
            case 5:
                showType = 2;
                break;
        }

        // TT 交互类型 -> 点击类型
        int clickType = 0;
        int interactionType = ad == null ? -1 : ad.getInteractionType();
        switch (interactionType) {
            case 2:
                clickType = 2;
                break;
            case 3:
                clickType = 5;
                break;
            case 4:
                clickType = 1;
                break;
            case 5:
                clickType = 3;
                break;
        }
        setShowType(showType);
        setClickType(clickType);
    }

}
