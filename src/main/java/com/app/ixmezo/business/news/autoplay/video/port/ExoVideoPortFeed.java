/*
 * Measures how long each feed video actually plays and reports it as a VIDEO_PREVIEW_LONG event in
 * whole seconds. The timer runs only while the player is ready and set to play; when playback ends
 * or goes idle, and again on detach, its reading is sent with the item's video length and then
 * cleared. A reading of 0 sends nothing.
 */
package com.app.ixmezo.business.news.autoplay.video.port;

import android.content.Context;

import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.autoplay.ViewFinder;
import com.app.ixmezo.business.news.autoplay.video.VideoWidget;
import com.app.ixmezo.module.news.helper.StatisticTimer;
import com.google.android.exoplayer2.Player;

import java.util.concurrent.TimeUnit;

public class ExoVideoPortFeed extends ExoVideoPortBase {

    private StatisticTimer mTimer = new StatisticTimer();

    public ExoVideoPortFeed(Context context, ViewFinder finder, VideoWidget widget) {
        super(context, finder, widget);

        addEventListener(new Player.DefaultEventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Uses the callback values directly, since the event carries the state that was
                // just entered.
                updateTimerStats(playWhenReady, playbackState);
            }
        });
    }

    private void updateTimerStats(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_READY || playbackState == Player.STATE_BUFFERING) {
            if (playWhenReady && playbackState != Player.STATE_BUFFERING) {
                mTimer.start();
            } else {
                mTimer.pause();
            }
        } else if (playbackState == Player.STATE_ENDED || playbackState == Player.STATE_IDLE) {
            // The last attached item's origin data must be a NewsObj.Item, or this cast throws.
            makePreviewEvent((NewsObj.Item) mData.getOriginData(), mTimer.getTime(TimeUnit
                    .SECONDS));
            mTimer.clear();
        }

    }

    @Override
    public void detachPlayer() {
        super.detachPlayer();

        // Runs after the base detach removed the listener, so time played since the last end or
        // idle report is sent here.
        makePreviewEvent((NewsObj.Item) mData.getOriginData(), mTimer.getTime(TimeUnit.SECONDS));
        mTimer.clear();

    }

    private void makePreviewEvent(NewsObj.Item NewsObj, long playTime) {
        // Zero-second readings are dropped, so very short previews leave no event.
        if (playTime > 0) {
            EventManagerPm.onEvent(mContext, NewsObj, "VIDEO_PREVIEW_LONG",
                    "video_long", NewsObj.getVideoLong(), "time", playTime + "");
        }
    }
}
