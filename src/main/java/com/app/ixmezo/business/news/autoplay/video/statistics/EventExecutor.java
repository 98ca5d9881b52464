/*
 * Generic callback contract for reporting reply and pause/play button clicks on a video's data
 * item of type D.
 */
package com.app.ixmezo.business.news.autoplay.video.statistics;

import android.content.Context;

public interface EventExecutor<D> {
    void onReplyButtonClick(Context context, D data);

    void onPauseOrPlayButtonClick(Context context, D data, boolean isPauseOrPlay);
}
