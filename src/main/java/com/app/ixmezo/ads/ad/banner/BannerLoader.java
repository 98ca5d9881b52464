/*
 * Declares a single load call that takes the number of banner ads to fetch.
 */
package com.app.ixmezo.ads.ad.banner;

public interface BannerLoader {
  void load(int count);
}
