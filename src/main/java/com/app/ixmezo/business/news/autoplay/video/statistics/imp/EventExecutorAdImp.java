/*
 * Implements the ad callbacks with empty bodies, so reply and pause/play events on ad videos are
 * accepted and have no effect.
 */
package com.app.ixmezo.business.news.autoplay.video.statistics.imp;

import android.content.Context;

import com.app.ixmezo.ads.tool.entity.PMMobResponseEntity;
import com.app.ixmezo.business.news.autoplay.video.statistics.EventExecutorAd;

public class EventExecutorAdImp implements EventExecutorAd {

    @Override
    public void onReplyButtonClick(Context context, PMMobResponseEntity.AdInfo data) {
    }

    @Override
    public void onPauseOrPlayButtonClick(Context context, PMMobResponseEntity.AdInfo data, boolean isPauseOrPlay) {
    }
}
