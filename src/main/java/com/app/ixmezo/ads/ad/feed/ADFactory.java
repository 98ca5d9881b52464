/*
 * Creates an IAdLoader that reports to the given listener; ADPool passes itself.
 */
package com.app.ixmezo.ads.ad.feed;

import com.app.ixmezo.ads.ad.IAdLoader;

public interface ADFactory {
  IAdLoader create(FeedAdListener adLoadListener);
}
