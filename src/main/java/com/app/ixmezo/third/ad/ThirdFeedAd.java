/*
 * Holds one FeedAdView together with a long creation value fixed at construction and a relative
 * position that callers can change later.
 */
package com.app.ixmezo.third.ad;

import com.app.ixmezo.ads.ad.feed.FeedAdView;

/**
 * Feed广告 三方包装
 */

public class ThirdFeedAd {
    private FeedAdView adObj;
    private long create;
    /**
     * The -1 start value is always replaced, because the only constructor assigns the argument.
     */
    private int relativePosition = -1;

    public ThirdFeedAd(FeedAdView adObj, long create, int relativePosition) {
        this.adObj = adObj;
        this.create = create;
        this.relativePosition = relativePosition;
    }

    public FeedAdView getAdObj() {
        return adObj;
    }

    public long getCreate() {
        return create;
    }

    public int getRelativePosition() {
        return relativePosition;
    }

    public void setRelativePosition(int relativePosition) {
        this.relativePosition = relativePosition;
    }
}
