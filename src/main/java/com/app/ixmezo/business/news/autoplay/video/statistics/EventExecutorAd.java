/*
 * Binds the generic event callbacks to ad entries of type PMMobResponseEntity.AdInfo.
 */
package com.app.ixmezo.business.news.autoplay.video.statistics;

import com.app.ixmezo.ads.tool.entity.PMMobResponseEntity;

public interface EventExecutorAd extends EventExecutor<PMMobResponseEntity.AdInfo> {
}
